/*
 * Re-exports string ids of the com.lorvozo.moviecentral R class under the same names. The private
 * constructor blocks instances.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' string resources, under the names the views use.
 */
public final class StringRes {
    public static final int incorrect_password = R.string.incorrect_password;
    public static final int message_internet_required = R.string.message_internet_required;
    public static final int movie_ratings = R.string.movie_ratings;
    public static final int next = R.string.next;
    public static final int parental_controls = R.string.parental_controls;
    public static final int save = R.string.save;
    public static final int tv_ratings = R.string.tv_ratings;
    /**
     * SMPinActivity shows this in its error view when the entered PIN differs from the stored one.
     */
    public static final int pin_incorrect = R.string.pin_incorrect;
    public static final int pin_enter_current = R.string.pin_enter_current;
    public static final int pin_enter_new = R.string.pin_enter_new;
    public static final int pin_confirm_new = R.string.pin_confirm_new;
    public static final int pin_mismatch = R.string.pin_mismatch;
    public static final int enter_account_password = R.string.enter_account_password;

    private StringRes() {
    }
}
