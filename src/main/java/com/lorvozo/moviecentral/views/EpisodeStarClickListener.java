/*
 * Forwards a tap to the tile's addToWatchlist, which fills the star and shows a toast.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class EpisodeStarClickListener implements View.OnClickListener {

	final EpisodeTile tile;
	
	EpisodeStarClickListener(EpisodeTile tile) {
		this.tile = tile;
	}
	
	@Override
	public void onClick(View v) {
		tile.addToWatchlist();
	}

}
