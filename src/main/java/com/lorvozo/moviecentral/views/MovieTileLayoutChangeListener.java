/*
 * Relays layout passes to a MovieTile: whenever the view it is registered on lays out, it calls
 * updateProgressWidth on the tile it was built with.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

/**
 * Recomputes the movie tile's progress bar on every thumbnail layout, since the thumbnail width
 * is 0 until it has been laid out.
 */
class MovieTileLayoutChangeListener implements View.OnLayoutChangeListener {

	final MovieTile tile;

	MovieTileLayoutChangeListener(MovieTile tile) {
		this.tile = tile;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// None of the bound arguments are used.
		tile.updateProgressWidth();
	}

}
