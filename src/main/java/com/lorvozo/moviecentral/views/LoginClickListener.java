/*
 * Click handler for the details view's login button; it opens the login screen with the view's
 * context and passes false as the flag.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

import com.lorvozo.moviecentral.playback.MovieLauncher;

class LoginClickListener implements View.OnClickListener {

    final EpisodeDetailsView detailsView;
    
    LoginClickListener(EpisodeDetailsView detailsView) {
        this.detailsView = detailsView;
    }
    
    @Override
    public void onClick(View v) {
        MovieLauncher.showLogin(detailsView.getContext(),
                false);
    }

}
