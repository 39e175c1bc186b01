/*
 * Fragment that drives a StreamPlayer from a play/pause button and a seek bar, and schedules a
 * fade-out task FADE_OUT_DELAY_MS after the last show or user action. setPlayer must be called
 * before update or any click, because both read player without a null check. update is fed
 * positions from outside and reads the playback range and status again each time. Every user
 * action reschedules one shared task on a main-thread handler, and onDestroyView removes it.
 */
package com.lorvozo.smadobeprimetime;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.adobe.psdk.StreamPlayer;
import com.adobe.psdk.TimeRange;
import com.lorvozo.smtemplateapptween.R;

/**
 * The player's control bar: play/pause and a seek bar over the player's timeline. It fades out a
 * few seconds after it was shown or touched; {@link #show()} brings it back.
 */
public class PlayerControlBar extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    static final long FADE_OUT_DELAY_MS = 5000;

    /** The bar as the fade-out timer sees it. */
    protected BarView view;
    protected StreamPlayer player;
    /**
     * Replaced by the player's playback range on every update.
     */
    protected TimeRange timeline = new TimeRange(0);
    protected long currentPosition;
    protected Button playPauseButton;
    protected SeekBar seekBar;
    /**
     * Bound to the main looper, so the fade-out task runs on the UI thread whichever thread calls
     * startFadeOutTimer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FadeOutTimerTask fadeOutTask = new FadeOutTimerTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_control_bar, container, false);
        this.view = new BarView(root);
        this.playPauseButton = (Button) root.findViewById(R.id.player_play_pause);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar = (SeekBar) root.findViewById(R.id.player_seek_bar);
        this.seekBar.setOnSeekBarChangeListener(this);
        return root;
    }

    public void setPlayer(StreamPlayer player) {
        this.player = player;
    }

    /** Redraws the bar for the player's position and status. */
    public void update(long position) {
        this.currentPosition = position;
        this.timeline = this.player.getPlaybackRange();
        // The seek bar holds ints, so the range end and the position are cast, and values above
        // Integer.MAX_VALUE wrap. Both share one unit: for example, an end of 120000 and a
        // position of 30000 put the thumb at a quarter.
        this.seekBar.setMax((int) this.timeline.getEnd());
        this.seekBar.setProgress((int) position);
        // Any status other than PLAYING shows the play label.
        this.playPauseButton.setText(this.player.getStatus() == StreamPlayer.Status.PLAYING ? R.string.player_pause : R.string.player_play);
        updateTimeLabels();
    }

    /** Hook: the time labels beside the seek bar. */
    protected void updateTimeLabels() {
    }

    public void show() {
        this.view.setVisible(true);
        startFadeOutTimer();
    }

    public void startFadeOutTimer() {
        // Removing first leaves at most one pending task, so repeated calls push the fade back
        // instead of queueing several. A tap at 0 s and another at 3 s fade at 8 s, not 5 s.
        this.handler.removeCallbacks(this.fadeOutTask);
        this.handler.postDelayed(this.fadeOutTask, FADE_OUT_DELAY_MS);
    }

    @Override
    public void onClick(View v) {
        if (this.player.getStatus() == StreamPlayer.Status.PLAYING) {
            this.player.pause();
        } else {
            this.player.play();
        }
        startFadeOutTimer();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // setProgress in update also fires this callback, with fromUser false. The check keeps
        // those programmatic updates from seeking the player.
        if (fromUser) {
            this.player.seek(progress);
            startFadeOutTimer();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onDestroyView() {
        // Drops a pending fade so it cannot run after the views are gone.
        this.handler.removeCallbacks(this.fadeOutTask);
        super.onDestroyView();
    }

    /**
     * The bar's view: hide() fades it, setVisible() shows or removes it at once.
     */
    public static class BarView {
        private final View root;

        BarView(View root) {
            this.root = root;
        }

        public void hide() {
            // Only alpha is animated to 0, and visibility stays VISIBLE, so setVisible(true) has
            // to restore alpha itself.
            this.root.animate().alpha(0f);
        }

        public void setVisible(boolean visible) {
            if (visible) {
                // Cancels a running fade so it cannot pull alpha back down after it is reset to 1.
                this.root.animate().cancel();
                this.root.setAlpha(1f);
            }
            // INVISIBLE, not GONE, so the bar keeps its layout space while hidden.
            this.root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
