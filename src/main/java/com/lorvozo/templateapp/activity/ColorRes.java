/*
 * Re-exports three color ids of the com.lorvozo.moviecentral R class as constants. The private
 * constructor keeps the class from being instantiated.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' color resources, under the names the views use.
 */
public final class ColorRes {
    public static final int blue = R.color.blue;
    public static final int grey = R.color.grey;
    public static final int reset_pin_view_ok_completed = R.color.reset_pin_view_ok_completed;

    private ColorRes() {
    }
}
