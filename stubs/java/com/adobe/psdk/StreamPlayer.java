// Stand-in for the Adobe Primetime player SDK (the video engine under smadobeprimetime), which no
// registry serves. It renders and fetches nothing: it "plays" a stream of a given length by
// advancing its position with the main looper's clock, one tick a second.
package com.adobe.psdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A player for one stream at a time. Positions are in milliseconds; the listener hears every
 * status change and every tick, on the main thread.
 */
public class StreamPlayer {

    public enum Status { IDLE, PREPARED, PLAYING, PAUSED, COMPLETE, ERROR, RELEASED }

    public interface Listener {
        void onStatusChanged(Status status);

        void onTimeChanged(long position);
    }

    public static final String VERSION = "stand-in 1.0";
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Status status = Status.IDLE;
    private long duration;
    private long position;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - lastTick);
            lastTick = now;
            notifyTime();
            if (position >= duration) {
                setStatus(Status.COMPLETE);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads a stream; without a URL the player goes to ERROR. */
    public void replaceCurrentItem(String url, long duration) {
        this.handler.removeCallbacks(this.tick);
        this.duration = Math.max(0, duration);
        this.position = 0;
        setStatus(url == null || url.isEmpty() ? Status.ERROR : Status.PREPARED);
    }

    public void play() {
        if (this.status == Status.PREPARED || this.status == Status.PAUSED) {
            this.lastTick = SystemClock.uptimeMillis();
            setStatus(Status.PLAYING);
            this.handler.postDelayed(this.tick, TICK_MS);
        }
    }

    public void pause() {
        if (this.status == Status.PLAYING) {
            this.handler.removeCallbacks(this.tick);
            setStatus(Status.PAUSED);
        }
    }

    public void seek(long position) {
        this.position = Math.max(0, Math.min(this.duration, position));
        this.lastTick = SystemClock.uptimeMillis();
        notifyTime();
    }

    /** Stops the clock for good; the listener hears no more. */
    public void release() {
        this.handler.removeCallbacks(this.tick);
        this.listener = null;
        this.status = Status.RELEASED;
    }

    public Status getStatus() {
        return this.status;
    }

    public long getCurrentTime() {
        return this.position;
    }

    public TimeRange getPlaybackRange() {
        return new TimeRange(this.duration);
    }

    private void setStatus(Status status) {
        this.status = status;
        if (this.listener != null) {
            this.listener.onStatusChanged(status);
        }
    }

    private void notifyTime() {
        if (this.listener != null) {
            this.listener.onTimeChanged(this.position);
        }
    }
}
