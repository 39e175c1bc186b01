package com.lorvozo.smtemplateapptween.helpers;

public class DayCounter {
    public static int daysBetween(final long from, final long to) {
        // Rounds up, so a part day counts as a whole day: 1.5 days gives 2. A negative span rounds
        // toward zero: -1.5 gives -1.
        return (int) Math.ceil((double) (to - from) / (double) (60 * 60 * 24 * 1000));
    }
}
