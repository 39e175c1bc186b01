/*
 * Reads everything it needs from the hosting activity's intent: the title and thumbnail for the
 * view, then in onActivityCreated the analytics title, stream URL, duration and start position.
 * setControlBar must be called before onActivityCreated, because that method hands the new player
 * to the control bar and shows it. Status callbacks from the player update the tracker, refresh
 * the bar and can finish the activity; time callbacks only move the bar. The screen pauses
 * playback when it leaves and resumes only playback it paused itself; onDestroy closes the tracked
 * video and releases the player.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.psdk.StreamPlayer;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.smadobeprimetime.PlayerControlBar;
import com.lorvozo.smadobeprimetime.core.PrimetimeConfig;
import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;
import com.lorvozo.smtemplateapptween.R;

/**
 * Plays the title its activity was started for: the stream "SmilURL" of "videoDuration" ms, from
 * "videoPlaybackPosition" (ms), or from the start with "videoStartOverOption". Reports the video
 * to the analytics tracker, drives the control bar and closes the activity at the end.
 */
public class SMTweenPlayerFragment extends Fragment implements StreamPlayer.Listener, View.OnClickListener {

    private static final String TAG = "SMTweenPlayerFragment";

    protected StreamPlayer player;
    protected PlayerControlBar controlBar;
    protected SMAnalyticsTitle analyticsTitle;
    protected AnalyticsBase tracker;
    /**
     * started turns true on the first PLAYING status and then stays true. It separates the start
     * hit from later resumes and decides whether onDestroy closes the video.
     */
    private boolean started;
    /**
     * Set only when onPause actually paused a playing stream, so onResume never starts a video the
     * user had paused.
     */
    private boolean pausedByScreen;

    public SMTweenPlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_fragment, container, false);
        Intent intent = getActivity().getIntent();
        ((TextView) root.findViewById(R.id.player_title)).setText(intent.getStringExtra("show_title"));
        ((NetworkImageView) root.findViewById(R.id.player_thumbnail)).setImageUrl(intent.getStringExtra("thumbnail_url"), AppContext.getInstance().getImageLoader());
        // Tapping anywhere on the player view shows the control bar again.
        root.setOnClickListener(this);
        return root;
    }

    public void setControlBar(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        this.analyticsTitle = (SMAnalyticsTitle) intent.getSerializableExtra("videoAnalytics");
        this.tracker = AppContext.getInstance().getAnalyticsTracker();
        // Video tracking is set up before the player exists, so the tracker is ready for the first
        // status callback.
        this.tracker.initVideoTracking(this.analyticsTitle);
        this.player = PrimetimeConfig.createPlayer(getActivity());
        // The listener is set before replaceCurrentItem and play, so status changes caused by
        // loading reach onStatusChanged.
        this.player.setListener(this);
        this.controlBar.setPlayer(this.player);
        // If the duration extra is missing, the stream is given a duration of 0.
        this.player.replaceCurrentItem(intent.getStringExtra("SmilURL"), intent.getIntExtra("videoDuration", 0));
        // Start-over skips the seek and plays from the beginning. Otherwise, a stored position of
        // 90000 ms seeks there before play, and a missing position seeks to 0.
        if (!intent.getBooleanExtra("videoStartOverOption", false)) {
            this.player.seek(intent.getIntExtra("videoPlaybackPosition", 0));
        }
        this.player.play();
        this.controlBar.show();
    }

    @Override
    public void onStatusChanged(StreamPlayer.Status status) {
        // Converts the playhead to seconds as a double; a current time of 12,500 ms reports 12.5.
        double playhead = this.player.getCurrentTime() / 1000.0;
        // The first PLAYING status sends the start hit with the length in seconds; every later
        // PLAYING counts as a resume.
        if (status == StreamPlayer.Status.PLAYING && !this.started) {
            this.started = true;
            this.tracker.startVideo(this.analyticsTitle, getDuration() / 1000.0, playhead);
        } else if (status == StreamPlayer.Status.PLAYING) {
            this.tracker.resumeVideo(this.analyticsTitle, playhead);
        } else if (status == StreamPlayer.Status.PAUSED) {
            this.tracker.pauseVideo(this.analyticsTitle, playhead);
        } else if (status == StreamPlayer.Status.COMPLETE) {
            // COMPLETE closes the activity, and destroying it leads to onDestroy closing the
            // tracked video.
            getActivity().finish();
        } else if (status == StreamPlayer.Status.ERROR) {
            this.tracker.trackError(this.analyticsTitle, getString(R.string.player_error));
            Toast.makeText(getActivity(), R.string.player_error, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        // Runs for every status, including COMPLETE and ERROR after finish has been requested, so
        // the bar reflects the last position.
        this.controlBar.update(this.player.getCurrentTime());
        onPlaybackStateChanged();
    }

    @Override
    public void onTimeChanged(long position) {
        this.controlBar.update(position);
    }

    /** Hook for each change of the player's status. */
    public void onPlaybackStateChanged() {
        Logger.debug(TAG, "playback " + this.player.getStatus());
    }

    @Override
    public void onClick(View v) {
        this.controlBar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pausedByScreen) {
            this.pausedByScreen = false;
            this.player.play();
        }
    }

    @Override
    public void onPause() {
        // Only a playing stream is paused here; a stream the user already paused leaves
        // pausedByScreen false.
        if (this.player.getStatus() == StreamPlayer.Status.PLAYING) {
            this.pausedByScreen = true;
            this.player.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A video never reported as started is not closed, so the tracker never receives a close
        // without a start.
        if (this.started) {
            this.tracker.closeVideo(this.analyticsTitle);
        }
        // Released here rather than in onPause, so the same player can resume when the screen
        // returns.
        this.player.release();
        super.onDestroy();
    }

    /** Where the player stands, in ms. */
    public int getPlaybackPosition() {
        return (int) this.player.getCurrentTime();
    }

    /** The stream's length, in ms. */
    public int getDuration() {
        // The end of the playback range is taken as the length, truncated to int milliseconds.
        return (int) this.player.getPlaybackRange().getEnd();
    }
}
