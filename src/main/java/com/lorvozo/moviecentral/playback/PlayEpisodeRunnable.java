package com.lorvozo.moviecentral.playback;

import android.app.Activity;

import com.lorvozo.smlib.model.SMEpisode;

/**
 * Resume button action from promptResumeOrStart; calls launchPlayer with startOver false.
 */
class PlayEpisodeRunnable implements Runnable {

	private final SMEpisode episode;
	private final Activity activity;

	PlayEpisodeRunnable(SMEpisode episode, Activity activity) {
		this.episode = episode;
		this.activity = activity;
	}

	@Override public void run() {
		PlaybackHelper.launchPlayer(episode, activity, false);
	}
}
