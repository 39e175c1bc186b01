/*
 * Opens another movie's details from a tile: on click the tile's asset id becomes an index in the
 * cached movie list, which the launcher passes on.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.sectioned.ItemView;

/**
 * The movie index is looked up by the item's asset id, so the cache has to map that id to the
 * movie.
 */
class MovieDetailsTileClickListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    private final ItemView item;

    MovieDetailsTileClickListener(MovieCentralMovieDetailsActivity activity, ItemView item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up at click time, so it reflects the cache as it is then.
        int index = MovieCentralCacheManager.getInstance().getMovieIndex(item.getAssetId());
        MovieLauncher.openMovieDetails(activity, index);
    }

}
