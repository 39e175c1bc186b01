/*
 * Maps the app's drawable resources to the constants the shared search field code reads.
 */
package com.lorvozo.smtemplateapptween;

import com.lorvozo.moviecentral.R;

/**
 * The app's drawables that the shared template code reads: the search field's icons and drop-down.
 */
public class DrawableIds {
    public static final int actionbar_search = R.drawable.actionbar_search;
    public static final int search_dropdown_background = R.drawable.search_dropdown_background;
    /**
     * The icon resource shown as the clear button in the search field.
     */
    public static final int ic_actionbar_x_blue = R.drawable.ic_actionbar_x_blue;
}
