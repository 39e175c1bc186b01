/*
 * Forwards taps on the details play icon to the details view's openPlayer, which needs an episode
 * to be set.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final EpisodeDetailsView detailsView;
    
    PlayClickListener(EpisodeDetailsView detailsView) {
        this.detailsView = detailsView;
    }
    
    @Override
    public void onClick(View v) {
        detailsView.openPlayer();
    }
}
