/*
 * Forwards tile taps to the fragment's movie-opening handler and expand taps to its
 * toggle-and-rebuild handler.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.adapter.TileActionListener;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;

class MovieItemListener implements TileActionListener {
	/**
	 * The fragment that owns the tile list; both callbacks act on it.
	 */
	final MovieBrowseFragment fragment;

	MovieItemListener(MovieBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTileClick(final ItemView view) {
		fragment.onMovieClicked(view);
	}

	@Override
	public void onExpandClick(final RemovableItem view) {
		fragment.onExpandClicked(view);
	}
}
