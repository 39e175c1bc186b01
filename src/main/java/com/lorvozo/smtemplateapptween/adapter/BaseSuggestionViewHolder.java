/*
 * Caches the views of one suggestion row, as used by SuggestionAdapter.
 */
package com.lorvozo.smtemplateapptween.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one suggestion row, kept as the row's tag.
 */
public class BaseSuggestionViewHolder {

    public TextView seriesTitle;
    public TextView episodeTitle;
    public TextView titleDescription;
    /**
     * SuggestionAdapter shows viewMore only on the extra last row and searchInfo on every other
     * row.
     */
    public TextView viewMore;
    public View searchInfo;

    /**
     * The adapter the row belongs to.
     */
    protected final SuggestionAdapter adapter;

    public BaseSuggestionViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
