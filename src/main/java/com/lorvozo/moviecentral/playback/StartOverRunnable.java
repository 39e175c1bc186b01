package com.lorvozo.moviecentral.playback;

import android.app.Activity;

import com.lorvozo.smlib.model.SMEpisode;

/**
 * Start over button action; calls launchPlayer with startOver true, which adds
 * "videoStartOverOption".
 */
class StartOverRunnable implements Runnable {

	private final SMEpisode episode;
	private final Activity activity;

	StartOverRunnable(SMEpisode episode, Activity activity) {
		this.episode = episode;
		this.activity = activity;
	}

	@Override public void run() {
		PlaybackHelper.launchPlayer(episode, activity, true);
	}
}
