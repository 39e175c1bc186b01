/*
 * Re-exports one drawable id of the com.lorvozo.moviecentral R class. The class cannot be
 * instantiated.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' drawable resources, under the names the views use.
 */
public final class DrawableRes {
    public static final int parental_control_ratings_frame = R.drawable.parental_control_ratings_frame;

    private DrawableRes() {
    }
}
