/*
 * Starts the tile's expand animation when the info button is tapped, unless setOnInfoClickListener
 * has replaced this listener.
 */
package com.lorvozo.moviecentral.views;

import android.view.View;

class MovieTileInfoClickListener implements View.OnClickListener {

	final MovieTile tile;
	
	MovieTileInfoClickListener(MovieTile tile)
	{
		this.tile = tile;
	}
	@Override
	public void onClick(View v) {
		tile.expandTile();
		
	}

}
