package com.lorvozo.moviecentral.activities;

import android.view.View;

/**
 * A click calls the activity's share action.
 */
class MovieDetailsShowListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    MovieDetailsShowListener(MovieCentralMovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
