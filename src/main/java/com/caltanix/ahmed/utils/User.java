/*
 * Serializable player profile that DataBaseHelper saves and screens pass along under "user".
 * MenuActivity adds reward amounts straight to the public coins and boost fields. The full
 * constructor starts score at 0, and the empty one leaves every field at its default.
 */
package com.caltanix.ahmed.utils;

import java.io.Serializable;

public class User implements Serializable {
    public String id;
    public String name;
    public String profileImg;
    public int coins;
    public int boost;

    public int score;
    public boolean isGuest;

    public User(){

    }

    public User(String id, String name, String profileImg, int coins, int boost, boolean isGuest) {
        this.id = id;
        this.name = name;
        this.profileImg = profileImg;
        this.coins = coins;
        this.boost = boost;
        this.isGuest = isGuest;
        score=0;
    }


    public void setBoost(int boost) {
        this.boost = boost;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getBoost() {
        return boost;
    }

    public int getCoins() {
        return coins;

    }


}
