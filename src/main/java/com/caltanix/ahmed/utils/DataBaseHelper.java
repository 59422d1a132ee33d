/*
 * Stores app data as Java-serialized files in the app's private files directory. A single User is
 * kept in user.data and rewritten on each save, while result.data holds a growing sequence of
 * Result objects. All four methods are static and share the folder cached in mFolder. Exceptions
 * are printed and swallowed, so a save can fail silently, and a load returns null when its file is
 * missing or unreadable.
 */
package com.caltanix.ahmed.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class DataBaseHelper {

    /**
     * Taken from the first Activity or Context passed to any method and reused for every later
     * call.
     */
    private static File mFolder;

    public static void saveData(Activity activity, User u) {
        if (mFolder == null)
            mFolder = activity.getFilesDir();
        try {
            File file = new File(mFolder, "user.data");
            // Opened without append, so the previous user is replaced rather than added to.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(u);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveResult(Activity activity, Result r) {
        if (mFolder == null)
            mFolder = activity.getFilesDir();
        try {
            File file = new File(mFolder, "result.data");
            // Checked before the stream opens the file. On the first save result.data is absent,
            // its length is 0, and a full header is written. On the second save the length is
            // above 0, so only a reset marker goes in.
            final boolean append = file.length() > 0;
            // Append mode, so each result is added after the earlier ones. Only the first write
            // starts the stream; later ones reset it instead, so one stream reads them all.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(file, true)) {
                @Override
                protected void writeStreamHeader() throws IOException {
                    if (append)
                        reset();
                    else
                        super.writeStreamHeader();
                }
            };
            out.writeObject(r);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static User loadData(Context context) {
        if (mFolder == null)
            mFolder = context.getFilesDir();
        User u = null;
        try (FileInputStream fis = new FileInputStream(mFolder.getPath() + File.separator + "user.data");
             ObjectInput in = new ObjectInputStream(fis)) {
            // If user.data is missing, the open throws FileNotFoundException, which is caught
            // below, and u stays null.
            u = (User) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (u != null)
            Log.d("current User: ", u.name);
        else
            Log.d("current User: ", "null");

        return u;
    }

    public static Result loadResult(Context context) {
        if (mFolder == null)
            mFolder = context.getFilesDir();
        Result r = null;

        try (FileInputStream fis = new FileInputStream(mFolder.getPath() + File.separator + "result.data");
             ObjectInput in = new ObjectInputStream(fis)) {

            // Reads only the first object, so the oldest appended result is returned.
            r = (Result) in.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (r != null)
            Log.d("current User: ", r.date.toString());
        else
            Log.d("current User: ", "null");
        return r;
    }
}
