/*
 * Layout listener on the details thumbnail that asks the activity to recompute its progress bar.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

/**
 * Recomputes the movie's progress bar on every thumbnail layout, since the thumbnail width is 0
 * until it has been laid out.
 */
class ThumbLayoutChangeListener implements View.OnLayoutChangeListener {

	final MovieCentralMovieDetailsActivity activity;

	ThumbLayoutChangeListener(MovieCentralMovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Positions are ignored: every layout pass triggers a recompute, even one that keeps the
		// size.
		activity.updateProgress();
	}

}
