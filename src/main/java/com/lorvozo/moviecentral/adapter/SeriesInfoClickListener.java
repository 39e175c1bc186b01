/*
 * Opens a series tile's info panel after making it the SeriesTileAdapter's current tile, which
 * hides the panel of the tile that was current before.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.views.MovieTile;

class SeriesInfoClickListener implements View.OnClickListener {
    private final MovieTile tile;
    final SeriesTileAdapter owner;

    SeriesInfoClickListener(SeriesTileAdapter tileAdapter, MovieTile movieTile) {
        owner = tileAdapter;
        tile = movieTile;
    }

    @Override
    public void onClick(View view) {
        owner.setCurrentTile(tile);
        tile.expandTile();
    }
}
