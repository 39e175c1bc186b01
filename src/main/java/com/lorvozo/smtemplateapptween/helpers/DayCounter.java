/*
 * Counts whole days between two millisecond times, rounding partial days up: 36 hours gives 2.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.text.format.DateUtils;

public class DayCounter {
    public static int daysBetween(final long from, final long to) {
        return (int) Math.ceil((double) (to - from) / DateUtils.DAY_IN_MILLIS);
    }
}
