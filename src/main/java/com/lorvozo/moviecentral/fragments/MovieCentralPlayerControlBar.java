package com.lorvozo.moviecentral.fragments;

import com.lorvozo.smtemplateapptween.fragments.SMTweenPlayerControlBar;

/**
 * Control bar whose right-hand label counts down toward the end of the timeline.
 */
public class MovieCentralPlayerControlBar extends SMTweenPlayerControlBar {
	public MovieCentralPlayerControlBar() {
	}

	@Override
	protected void updateTimeLabels() {
		// Shows the elapsed time and the time left until the end
		elapsedTimeView.setText(formatTime(currentPosition));
		// Remaining time is end minus position. For example, end 90 and position 30 leave 60.
		remainingTimeView.setText(formatTime((timeline.getEnd() - currentPosition)));
	}
}
