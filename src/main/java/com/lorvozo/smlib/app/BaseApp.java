/*
 * Keeps a static reference to the one Application object and reads this package's version data
 * from the package manager.
 */
package com.lorvozo.smlib.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Root of the app's Application chain: keeps the single instance and reads the package's
 * version.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    /**
     * Set here rather than in onCreate: content providers are created before Application.onCreate
     * and may already ask for the instance.
     */
    public BaseApp() {
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    protected PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The empty PackageInfo lets callers go on: versionCode reads 0 and versionName null.
            return new PackageInfo();
        }
    }

    /**
     * The manifest's versionCode; with full, prefixed by the versionName ("1.0.1").
     */
    public String getBuildNumber(boolean full) {
        PackageInfo info = getPackageInfo();
        String code = String.valueOf(info.versionCode);
        // The dot joins the two unchanged: versionName 2.3 and code 41 give "2.3.41".
        return full ? info.versionName + "." + code : code;
    }
}
