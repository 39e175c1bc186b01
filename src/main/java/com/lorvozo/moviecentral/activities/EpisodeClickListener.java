package com.lorvozo.moviecentral.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked position on to the activity.
 */
class EpisodeClickListener
        implements AdapterView.OnItemClickListener {
    private final MovieCentralSeriesDetailsActivity activity;

    EpisodeClickListener(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same onEpisodeItemClick as the season list, so both lists select by position alone.
        activity.onEpisodeItemClick(position);
    }
}
