/*
 * Close-button handler that takes the series screen from episode details back to the episode list.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

class SeriesDetailsCloseListener implements View.OnClickListener {

    final MovieCentralSeriesDetailsActivity activity;

    SeriesDetailsCloseListener(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEpisodeList();
    }
}
