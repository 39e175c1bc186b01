/*
 * Click handler for the details screen's play control; it only forwards each click to the activity
 * it was built with.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

/**
 * A click calls the activity's play action.
 */
class MovieDetailsPlayListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    MovieDetailsPlayListener(MovieCentralMovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playMovie();
    }
}
