/*
 * Extends BaseApp with app-wide services and device facts that the library reaches through
 * getInstance. onCreate registers for activity callbacks, updates the stored run count and install
 * time and builds the analytics tracker; initialize is not called here. The initConfig,
 * createAnalyticsTracker and createRepository hooks leave the config, tracker and repository null
 * unless overridden. The tracker, update checker, request queue and image loader are each built on
 * first request under this object's lock and then reused.
 */
package com.lorvozo.smlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.smlib.analytics.CrittercismUtil;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;
import com.lorvozo.smlib.analytics.RemoteConfigInitializer;
import com.lorvozo.smlib.config.AppMetadata;
import com.lorvozo.smlib.config.ParentalRatings;
import com.lorvozo.smlib.model.EpisodeStore;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.PlayerActivity;
import com.lorvozo.smtemplateapptween.config.BaseConfig;

/**
 * The shared layer of the app's Application: config, the one Volley image loader, the analytics
 * tracker, the update checker, the screen class (from the configuration's smallest width), the run
 * count and install age, and the activity in front.
 */
public class AppContext extends BaseApp implements Application.ActivityLifecycleCallbacks {

    /** Version of the player engine reported in error reports; the engine here is a stand-in. */
    public static final String PLAYER_SDK_VERSION = "stand-in 1.0";

    /** Smallest screen widths (dp) from which a device counts as a tablet or a large screen. */
    private static final int TABLET_WIDTH_DP = 600;
    /**
     * Both are compared with smallestScreenWidthDp, which does not change with rotation; a 600 dp
     * device is a tablet but not a large screen.
     */
    private static final int LARGE_WIDTH_DP = 720;

    /**
     * Filled by the initConfig hook; getConfig calls that hook while this is still null.
     */
    protected BaseConfig appConfig;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private AnalyticsBase analyticsTracker;
    private UpdateChecker updateChecker;
    /**
     * The activity between its onActivityResumed and onActivityPaused, otherwise null.
     */
    private Activity currentActivity;
    private boolean remoteConfigLoaded;
    /**
     * Starts at 1 on the first launch and grows by one each time onCreate runs.
     */
    private int runCount;
    /**
     * Wall-clock milliseconds of the first run, kept across runs in preferences.
     */
    private long installTime;

    public static AppContext getInstance() {
        return (AppContext) BaseApp.getInstance();
    }

    /**
     * Counts this run and remembers the first run's time.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An absent key reads as 0, so the first launch records 1 and the next one 2.
        this.runCount = prefs.getInt("SMRunCount", 0) + 1;
        // The current time is only the default for an absent key; after the first run the stored
        // value is read back and rewritten unchanged.
        this.installTime = prefs.getLong("SMInstallTime", System.currentTimeMillis());
        prefs.edit().putInt("SMRunCount", this.runCount).putLong("SMInstallTime", this.installTime).apply();
        // Builds and registers the tracker at startup rather than on the first tracking call.
        getAnalyticsTracker();
    }

    /**
     * Starts what needs the loaded config: crash reporting and the remote config.
     */
    public void initialize() {
        // Not called from onCreate; the caller decides when the config is ready for it.
        Logger.info("AppContext", "initialize, run " + this.runCount);
        CrittercismUtil.initialize();
        RemoteConfigInitializer.initialize();
    }

    /** Hook: builds the app's config into appConfig. */
    public void initConfig() {
    }

    public BaseConfig getConfig() {
        // If the hook leaves appConfig null, every call runs it again and returns null.
        if (this.appConfig == null) {
            initConfig();
        }
        return this.appConfig;
    }

    /** Hook: the app's analytics tracker. */
    public AnalyticsBase createAnalyticsTracker() {
        return null;
    }

    /**
     * Built once from createAnalyticsTracker, given this context and handed to
     * OmnitureTrackingHelper.
     */
    public synchronized AnalyticsBase getAnalyticsTracker() {
        if (this.analyticsTracker == null) {
            this.analyticsTracker = createAnalyticsTracker();
            // A null from the hook is not kept, so the next call tries the hook again, and
            // registration happens only for a real tracker.
            if (this.analyticsTracker != null) {
                OmnitureTrackingHelper.setTracker(this, this.analyticsTracker);
            }
        }
        return this.analyticsTracker;
    }

    /** Hook: the app's content repository. */
    public EpisodeStore createRepository() {
        return null;
    }

    /** Where poster images come from: the repository. */
    public EpisodeStore getPosterSource() {
        // Calls the repository hook on every request instead of keeping a store here.
        return createRepository();
    }

    public synchronized UpdateChecker getUpdateChecker() {
        if (this.updateChecker == null) {
            // Created once and shared; it reads the config and version at each check, not here.
            this.updateChecker = new UpdateChecker(this);
        }
        return this.updateChecker;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // One queue for the process, built on the application context so no activity is held.
            this.requestQueue = Volley.newRequestQueue(this);
        }
        return this.requestQueue;
    }

    /**
     * The one Volley image loader of the app, with a memory cache.
     */
    public synchronized ImageLoader getImageLoader() {
        if (this.imageLoader == null) {
            // Shares the request queue so image requests use the same dispatch threads as other
            // requests; the cache is sized from the heap.
            this.imageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
        }
        return this.imageLoader;
    }

    public AppMetadata getAppMetadata() {
        return new AppMetadata(this);
    }

    public ParentalRatings getParentalRatings() {
        return new ParentalRatings(getConfig());
    }

    public Context getContext() {
        return this;
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public String getAppVersion() {
        // For example versionName 2.3 and versionCode 41 give "2.3 (41)".
        return getVersionName() + " (" + getBuildNumber(false) + ")";
    }

    public String getPlayerSdkVersion() {
        return PLAYER_SDK_VERSION;
    }

    public Class getPlayerActivityClass() {
        return PlayerActivity.class;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public boolean isRemoteConfigLoaded() {
        return this.remoteConfigLoaded;
    }

    public void setRemoteConfigLoaded(boolean loaded) {
        this.remoteConfigLoaded = loaded;
    }

    private int getSmallestWidthDp() {
        return getResources().getConfiguration().smallestScreenWidthDp;
    }

    public boolean isTablet() {
        return getSmallestWidthDp() >= TABLET_WIDTH_DP;
    }

    public boolean isLargeScreen() {
        return getSmallestWidthDp() >= LARGE_WIDTH_DP;
    }

    /** Tablets in landscape show list and details side by side. */
    public boolean hasSplitLayout() {
        // Both tablet size and landscape are needed: a 600 dp tablet in portrait gets the
        // single-pane layout.
        return isTablet() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Tablets show the grid (search) tiles; phones show list rows. */
    public boolean useSearchLayout() {
        return isTablet();
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /** Search needs a signed-in user. */
    public boolean isSearchAvailable() {
        return isLoggedIn();
    }

    public String getAccountId() {
        return UserSession.getInstance().getAccountId();
    }

    public boolean isNewRun() {
        // True on the first launch, when runCount is 1.
        return this.runCount <= 1;
    }

    public int getRunCount() {
        return this.runCount;
    }

    public int getDaysSinceInstall() {
        // Whole days by integer division: 47 hours after the first run gives 1.
        return (int) ((System.currentTimeMillis() - this.installTime) / DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only if the paused activity is the remembered one, so a late pause of an older
        // activity cannot erase a newer one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
