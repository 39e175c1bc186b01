/*
 * Extends the player library's control bar: after the base view is set up, it finds the two time
 * labels. Each time-label update then writes the formatted current position and the timeline end.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvozo.smadobeprimetime.PlayerControlBar;
import com.lorvozo.smtemplateapptween.R;

/**
 * The template's control bar: the player's bar with the elapsed time on the left and the length
 * of the title on the right.
 */
public class SMTweenPlayerControlBar extends PlayerControlBar {

    protected TextView elapsedTimeView;
    protected TextView remainingTimeView;

    public SMTweenPlayerControlBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.elapsedTimeView = (TextView) view.findViewById(R.id.player_elapsed_time);
        this.remainingTimeView = (TextView) view.findViewById(R.id.player_remaining_time);
    }

    @Override
    protected void updateTimeLabels() {
        this.elapsedTimeView.setText(formatTime(this.currentPosition));
        // This label shows the timeline end, which is the full length, not a countdown.
        this.remainingTimeView.setText(formatTime(this.timeline.getEnd()));
    }

    /** "m:ss", or "h:mm:ss" from an hour up, for a time in milliseconds. */
    protected String formatTime(long time) {
        // Negative times clamp to 0, and integer division drops the milliseconds. For example,
        // 125,400 ms gives 125 s, shown as 2:05, and 3,725,000 ms gives 3725 s, shown as 1:02:05.
        long seconds = Math.max(0, time) / 1000;
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
