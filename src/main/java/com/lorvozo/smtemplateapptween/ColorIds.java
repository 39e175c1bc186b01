/*
 * Maps the app's colour resources to the constants the shared search field code reads.
 */
package com.lorvozo.smtemplateapptween;

import com.lorvozo.moviecentral.R;

/**
 * The app's colours that the shared template code reads: the search field's text and hint.
 */
public class ColorIds {
    /**
     * The search text reuses the action bar title colour.
     */
    public static final int search_input_text_color = R.color.actionbar_title_color;
    public static final int search_hint_text_color = R.color.search_hint_text_color;
}
