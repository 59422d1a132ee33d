/*
 * Serializable set of one typing test's statistics that ResultActivity reads from the "result"
 * extra. ResultActivity shows accuracy as a percentage with at most one decimal.
 */
package com.caltanix.ahmed.utils;

import java.io.Serializable;

public class FullResult implements Serializable {


    public int wpm;
    public float accuracy;
    public int correctChars;
    public int cpm;
    public int mistypedChars;

    public FullResult() {

    }

    public FullResult(int wpm, float accuracy, int correctChars, int cpm, int mistypedChars) {
        this.wpm = wpm;
        this.accuracy = accuracy;
        this.correctChars = correctChars;
        this.cpm = cpm;
        this.mistypedChars = mistypedChars;
    }
}
