/*
 * Builds market: URIs and starts an ACTION_VIEW activity for them. openRatingPage uses this app's
 * package name, and openMoreApps uses the fixed publisher search.
 */
package com.lorvozo.templateapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store: this app's page (to rate it) or the publisher's other apps.
 */
public class AppStoreLinks {

    /** The publisher's page in the store. */
    static final String MORE_APPS_URL = "market://search?q=pub:Lorvozo";

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openRatingPage(Activity activity) {
        open(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void openMoreApps(Activity activity) {
        open(activity, MORE_APPS_URL);
    }
}
