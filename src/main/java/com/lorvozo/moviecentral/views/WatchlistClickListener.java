/*
 * Forwards star taps to the list row, which fills the star and shows a toast.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class WatchlistClickListener implements View.OnClickListener {

    final EpisodeListItemView itemView;
    
    WatchlistClickListener(EpisodeListItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public void onClick(View v) {
        itemView.showAddedToWatchlist();
    }
}
