/*
 * Forwards thumbnail taps to the list row's openPlayer, which plays the row's current episode.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final EpisodeListItemView itemView;
    
    ThumbnailClickListener(EpisodeListItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public void onClick(View v) {
        itemView.openPlayer();
    }
}
