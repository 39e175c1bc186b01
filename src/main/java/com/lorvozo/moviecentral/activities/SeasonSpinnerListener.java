/*
 * Reloads the episode list for the season the spinner selects by passing its position to
 * loadSeason. Clearing the selection does nothing.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;
import android.widget.AdapterView;

class SeasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MovieCentralSeriesDetailsActivity activity;

    SeasonSpinnerListener(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.loadSeason(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
