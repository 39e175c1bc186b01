/*
 * Continue action for the cellular warning dialog in checkNetworkThenPlay; run calls playEpisode,
 * so policy and PIN checks still apply.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;

import com.lorvozo.smlib.model.SMEpisode;

class CellularContinueRunnable implements Runnable {

	private final SMEpisode episode;
	private final Activity activity;

	CellularContinueRunnable(SMEpisode episode, Activity activity) {
		this.episode = episode;
		this.activity = activity;
	}

	@Override public void run() {
		PlaybackHelper.playEpisode(episode, activity);
	}
}
