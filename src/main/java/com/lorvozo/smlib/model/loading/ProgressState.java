/*
 * Completion flag with one listener. The listener runs on every setComplete call, so the screen
 * redraws whenever the loader resets or finishes.
 */
package com.lorvozo.smlib.model.loading;

/**
 * How far the start has come: the config and update check are done once it is complete; the
 * listener (the splash screen's data manager) shows it.
 */
public class ProgressState {

    private boolean complete;
    private Runnable listener;

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
        // Runs even when the value is unchanged; for example, start calling setComplete(false)
        // twice notifies twice.
        if (this.listener != null) {
            this.listener.run();
        }
    }
}
