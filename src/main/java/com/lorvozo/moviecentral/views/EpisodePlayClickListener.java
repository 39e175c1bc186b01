/*
 * Forwards a tap to the tile's play method and ignores which view was tapped.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class EpisodePlayClickListener implements View.OnClickListener {

	final EpisodeTile tile;
	
	EpisodePlayClickListener(EpisodeTile tile) {
		this.tile = tile;
	}
	
	@Override
	public void onClick(View v) {
		tile.play();
	}

}
