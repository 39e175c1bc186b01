/*
 * Opens the login screen from the movie details activity when clicked, passing false to openLogin.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

import com.lorvozo.moviecentral.playback.MovieLauncher;

class MovieDetailsSignInListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    MovieDetailsSignInListener(MovieCentralMovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MovieLauncher.openLogin(activity, false);
    }

}
