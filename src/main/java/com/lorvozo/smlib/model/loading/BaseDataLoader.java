/*
 * Runs the start sequence that subclasses drive. start resets the flags and calls prepareLoading
 * and then checkConnectivity. A successful initializeSession is required before initializeContent
 * will mark the content ready and start the location check. Location answers arrive through the
 * LocationStateListener callbacks, and a 10 s main-thread timeout asks the HTTP geocode if none
 * has come. Only an allowed country goes on to tryFinishLoading; every outcome is reported to the
 * LoadingHost, if one is set.
 */
package com.lorvozo.smlib.model.loading;

import android.os.Handler;
import android.os.Looper;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.LocationHandler;
import com.lorvozo.smlib.model.LocationStateListener;

/**
 * Drives the start: connectivity check and config load (subclass), update check, session and
 * content start, then loading. Loading can only finish once the device is found in the allowed
 * country: the location check clears blockOnLocation; a wrong country or no location stops here.
 */
public abstract class BaseDataLoader implements LocationStateListener {

    /** Reasons given to onLoadFailed. */
    public static final int NO_CONNECTIVITY = 0;
    /**
     * Reported by initializeSession when the config has no root.
     */
    public static final int CONFIG_ERROR = 1;

    /** How long the location check waits before it asks the HTTP geocode or gives up. */
    static final long LOCATION_TIMEOUT_MS = 10000;

    /** Set while an update dialog is open; loading does not finish meanwhile. */
    public static boolean waitForUpdateDialog;

    public AppContext app;
    /**
     * Cleared only by onAllowedCountry in this class.
     */
    protected boolean blockOnLocation;
    protected final ProgressState progressState = new ProgressState();

    private LoadingHost host;
    /**
     * sessionReady and contentReady are reset by start. locationAnswered is reset by each location
     * check and set by any answer, so a late timeout is ignored.
     */
    private boolean sessionReady;
    private boolean contentReady;
    private boolean locationAnswered;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending timeout.
     */
    private final Runnable locationTimeout = new LocationTimeoutTask(this);

    public BaseDataLoader(AppContext app) {
        this.app = app;
    }

    public void setHost(LoadingHost host) {
        this.host = host;
    }

    public ProgressState getProgressState() {
        return this.progressState;
    }

    /**
     * Starts (or restarts) the whole sequence.
     */
    public void start() {
        // The reset lets start run again; setComplete(false) also notifies the progress listener.
        this.sessionReady = false;
        this.contentReady = false;
        this.progressState.setComplete(false);
        // prepareLoading always runs before checkConnectivity.
        prepareLoading();
        checkConnectivity();
    }

    protected abstract void checkConnectivity();

    protected abstract void prepareLoading();

    protected abstract void startLoading();

    public abstract void tryFinishLoading();

    protected void onLoadFailed(int reason) {
        Logger.info("BaseDataLoader", "loading failed: " + reason);
        if (this.host != null) {
            this.host.onLoadFailed(reason);
        }
    }

    /**
     * The session can start only with a usable config: without one (no root) the start fails
     * with the config error.
     */
    protected void initializeSession() {
        if (this.app.getConfig().getRootConfig() == null) {
            onLoadFailed(CONFIG_ERROR);
            return;
        }
        // Gates initializeContent, which does nothing until this is set.
        this.sessionReady = true;
    }

    /**
     * The content may only be shown in the allowed country: starts the location check.
     */
    protected void initializeContent() {
        if (!this.sessionReady) {
            // A call before the session is ready is silently dropped, and no location check
            // starts.
            return;
        }
        this.contentReady = true;
        startLocationCheck();
    }

    protected boolean isLoginAndAuzCheckFinished() {
        return this.sessionReady && this.contentReady;
    }

    protected void finishLoading() {
        Logger.info("BaseDataLoader", "loading finished");
        if (this.host != null) {
            this.host.onLoadingFinished();
        }
    }

    public void startLocationCheck() {
        // The new check is marked unanswered before locating starts, so a stale answer flag cannot
        // suppress the timeout.
        this.locationAnswered = false;
        LocationHandler.getInstance().startLocating(null, this);
        // Removing before posting keeps at most one timeout pending and restarts the full 10 s on
        // repeated calls.
        this.handler.removeCallbacks(this.locationTimeout);
        this.handler.postDelayed(this.locationTimeout, LOCATION_TIMEOUT_MS);
    }

    /**
     * Without an answer yet, the HTTP geocode is asked (it reports no location when there is
     * none).
     */
    void onLocationTimeout() {
        // The timeout never ends the check itself: the geocode answer, or onSearchingTimeout, does
        // that.
        if (!this.locationAnswered) {
            Logger.info("BaseDataLoader", "no country yet, asking the geocode service");
            LocationHandler.getInstance().fallbackToHttpGeocode();
        }
    }

    /**
     * Goes on without a location: the country cannot be checked, so the start ends with the
     * no-location message.
     */
    public void continueWithoutLocation() {
        // Marks the check answered and cancels the timeout, so a later timeout does not query the
        // geocode.
        this.locationAnswered = true;
        this.handler.removeCallbacks(this.locationTimeout);
        if (this.host != null) {
            this.host.onNoLocation();
        }
    }

    @Override
    public void onAllowedCountry() {
        this.locationAnswered = true;
        this.handler.removeCallbacks(this.locationTimeout);
        // Cleared before tryFinishLoading so the subclass can finish in this same call.
        this.blockOnLocation = false;
        tryFinishLoading();
    }

    @Override
    public void onWrongCountry() {
        this.locationAnswered = true;
        this.handler.removeCallbacks(this.locationTimeout);
        if (this.host != null) {
            this.host.onWrongCountry();
        }
    }

    @Override
    public void onSearchingTimeout() {
        continueWithoutLocation();
    }
}
