/*
 * Runnable that, when run, logs a debug message and then hides the control bar's view.
 */
package com.lorvozo.smadobeprimetime;

import com.lorvozo.smlib.analytics.Logger;

class FadeOutTimerTask implements Runnable {
    final PlayerControlBar controlBar;

    FadeOutTimerTask(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void run() {
        Logger.debug("[PMPDemoApp]::PlayerControlBar#startFadeOutTimer", "Hiding the bar from timer thread.");
        // The view is read from the bar when run executes, not when the task is constructed.
        this.controlBar.view.hide();
        this.controlBar.view.setVisible(false);
    }
}
