/*
 * On click, records the tile as the activity's current tile and then expands it, in that order.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

import com.lorvozo.moviecentral.views.MovieTile;

class MovieDetailsViewListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    private final MovieTile view;

    MovieDetailsViewListener(MovieCentralMovieDetailsActivity activity, MovieTile view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.setCurrentTile(view);
        view.expandTile();
    }

}
