/*
 * Becomes the loader's host and progress listener in setDataLoader, which must run before start
 * for anything to load. The loader reports through the LoadingHost methods, and each failure
 * becomes a splash dialog. SplashActivity forwards that dialog's answer to onActivityResult, where
 * a subclass can call restartUpdate or setWaitingForLocation. Dialogs with code 0 finish the
 * splash screen.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.smlib.model.LocationHandler;
import com.lorvozo.smlib.model.loading.BaseDataLoader;
import com.lorvozo.smlib.model.loading.LoadingHost;
import com.lorvozo.smtemplateapptween.R;

/**
 * Connects the splash screen with the app's data loader: shows progress, turns the loader's
 * failures and location outcome into the splash dialogs (request codes: 4 location prompt, 6
 * config error, 7 load error), and opens the next screen when loading is done.
 */
public class SplashDataManager implements LoadingHost {

    private final SplashActivity activity;
    private BaseDataLoader dataLoader;
    /**
     * Set on the first prompt and never reset, not even by a restart, so the settings prompt
     * appears at most once per manager.
     */
    private boolean locationPrompted;

    public SplashDataManager(SplashActivity activity) {
        this.activity = activity;
    }

    public void setDataLoader(BaseDataLoader dataLoader) {
        this.dataLoader = dataLoader;
        // The host is set before the progress listener, so the loader has somewhere to report
        // before progress begins.
        dataLoader.setHost(this);
        dataLoader.getProgressState().setListener(new ProgressListener(this));
    }

    public void start() {
        this.activity.showStatus(R.string.splash_loading);
        if (this.dataLoader != null) {
            this.dataLoader.start();
        }
    }

    void onProgress() {
        // Runs on every progress tick. The text stays on loading until the progress state reports
        // complete, then switches to loading content.
        this.activity.showStatus(this.dataLoader.getProgressState().isComplete()
                ? R.string.splash_loading_content : R.string.splash_loading);
    }

    /**
     * Back from the location prompt or the location settings: the country is checked again.
     */
    public void setWaitingForLocation(boolean waiting) {
        // Passing true changes nothing. Only false, or a missing loader, decides whether the
        // location check runs again.
        if (!waiting && this.dataLoader != null) {
            this.activity.showStatus(R.string.splash_locating);
            this.dataLoader.startLocationCheck();
        }
    }

    @Override
    public void onLoadFailed(int reason) {
        if (reason == BaseDataLoader.CONFIG_ERROR) {
            // Retry is the only button, so the answer is always RESULT_OK with code 6 or 7.
            this.activity.showMessage(6, R.string.splash_config_error, R.string.retry, 0);
        } else {
            this.activity.showMessage(7, R.string.splash_load_error, R.string.retry, 0);
        }
    }

    @Override
    public void onWrongCountry() {
        this.activity.showMessage(0, R.string.splash_wrong_country, android.R.string.ok, 0);
    }

    /**
     * With location services off, the user is asked once to turn them on; otherwise the start
     * ends with the no-location message.
     */
    @Override
    public void onNoLocation() {
        // With services off the first time, this gives the code 4 prompt with a settings and a
        // cancel button. A second report, or services that are on, gives the code 0 message, which
        // finishes the screen.
        if (!this.locationPrompted && !LocationHandler.getInstance().hasLocationProvider()) {
            this.locationPrompted = true;
            this.activity.showMessage(4, R.string.splash_location_off, R.string.splash_location_settings,
                    android.R.string.cancel);
        } else {
            this.activity.showMessage(0, R.string.splash_no_location, android.R.string.ok, 0);
        }
    }

    @Override
    public void onLoadingFinished() {
        // Skipped when the splash is already finishing, for example after a code 0 dialog, so no
        // next screen opens behind it.
        if (!this.activity.isFinishing()) {
            this.activity.startNextActivity();
            this.activity.finish();
        }
    }
}
