/*
 * Click handler that forwards every click to the details activity's addToMyContent; it keeps
 * nothing but that activity.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

/**
 * A click adds the movie to the user's content.
 */
class MovieDetailsStarListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    MovieDetailsStarListener(MovieCentralMovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToMyContent();
    }
}
