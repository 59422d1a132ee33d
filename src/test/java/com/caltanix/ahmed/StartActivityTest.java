/*
 * Checks StartActivity's opening delay: it starts MenuActivity after three seconds and finishes
 * itself. The user passed on is a new Guest with 5 coins and 5 boost, saved on the first launch,
 * or the user saved before.
 */
package com.caltanix.ahmed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** DataBaseHelper keeps the first files folder it sees; each test has a new one. */
    static void newFilesFolder() {
        // Clearing mFolder by reflection makes the next DataBaseHelper call use the current test's
        // folder; MainActivityTest and MenuActivityTest call this too.
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "mFolder", null);
    }

    @Before
    public void setUp() {
        newFilesFolder();
    }

    private User menuUserAfterThreeSeconds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing has started at 2.5 seconds; the next 0.5 seconds reaches three, which brackets
        // the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent menu = shadowOf(start).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(true, start.isFinishing());
        return (User) menu.getSerializableExtra("user");
    }

    @Test
    public void firstLaunchSavesAGuestAndOpensTheMenu() {
        User user = menuUserAfterThreeSeconds();
        assertEquals("Guest", user.name);
        assertEquals(5, user.coins);
        assertEquals(5, user.boost);
        assertEquals("Guest", DataBaseHelper.loadData(RuntimeEnvironment.getApplication()).name);
    }

    @Test
    public void laterLaunchLoadsTheSavedUser() {
        User saved = new User("7", "Sam", "", 12, 3, false);
        // An AuthActivity provides the context for saving Sam first, so the start screen loads Sam
        // with 12 coins instead of creating a Guest.
        DataBaseHelper.saveData(Robolectric.buildActivity(AuthActivity.class).setup().get(), saved);
        User user = menuUserAfterThreeSeconds();
        assertEquals("Sam", user.name);
        assertEquals(12, user.coins);
    }
}
