/*
 * Starts playback of the asset shown on a tile.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.views.MovieTile;

class PlayClickListener implements View.OnClickListener {
    private final MovieTile tile;
    final TileAdapter owner;
    
    PlayClickListener(TileAdapter itemAdapter, MovieTile movieTile) {
        owner = itemAdapter;
        tile = movieTile;
    }

    @Override
    public void onClick(View view) {
        // The asset id is read from the tile's model at click time, so a recycled tile plays
        // whatever it currently shows.
        PlaybackHelper.playEpisodeById(tile.getTileModel().getAssetId(), owner.context);
    }
}
