/*
 * Runs the tile's collapse animation when the close button this listener is set on is tapped.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class MovieTileCloseClickListener implements View.OnClickListener {

	final MovieTile tile;
	
	MovieTileCloseClickListener(MovieTile tile) {
		this.tile = tile;
	}
	
	
	@Override
	public void onClick(View v) {
		tile.collapseTile();
	}

}
