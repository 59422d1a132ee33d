/*
 * Serializable record of speed and accuracy. The two-argument constructor stamps it with the
 * creation time, and the empty one leaves date null.
 */
package com.caltanix.ahmed.utils;

import java.io.Serializable;
import java.util.Date;

public class Result implements Serializable {
    public int wpm;
    public float accuracy;
    public Date date;

    public Result() {

    }

    public Result(int wpm, float accuracy) {
        this.wpm = wpm;
        this.accuracy = accuracy;
        date = new Date();
    }


}
