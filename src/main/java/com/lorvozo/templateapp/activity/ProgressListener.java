/*
 * A Runnable that SplashDataManager.setDataLoader registers as the listener of the loader's
 * progress state. Each run makes the manager refresh the splash status text.
 */
package com.lorvozo.templateapp.activity;

/**
 * Shows the loader's progress on the splash screen.
 */
class ProgressListener implements Runnable {

    private final SplashDataManager manager;

    ProgressListener(SplashDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.onProgress();
    }
}
