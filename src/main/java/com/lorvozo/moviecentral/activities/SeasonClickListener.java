/*
 * Forwards the clicked list position to the activity's onEpisodeItemClick, the same method the
 * episode list uses, and ignores the parent, view and row id.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked position on to the activity.
 */
class SeasonClickListener implements AdapterView.OnItemClickListener  {

    private final MovieCentralSeriesDetailsActivity activity;

    SeasonClickListener(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onEpisodeItemClick(position);
    }
}
