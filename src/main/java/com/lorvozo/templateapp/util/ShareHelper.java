/*
 * Builds a plain-text ACTION_SEND intent whose subject and body are both the title and aims it at
 * one app package. When no installed activity can take it, it falls back to the system chooser.
 * The three public methods differ only in the package they pass.
 */
package com.lorvozo.templateapp.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Share sheets for a title: the text goes to the named app when it is installed, else to the
 * system chooser.
 */
public class ShareHelper {

    private static void share(Activity activity, String title, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.setPackage(appPackage);
        // resolveActivity returns null when the package is not installed or cannot receive the
        // intent. The package is then cleared so the chooser lists every share target.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        activity.startActivity(intent);
    }

    public static void shareGmail(Activity activity, String title) {
        share(activity, title, "com.google.android.gm");
    }

    public static void shareFacebook(Activity activity, String title) {
        share(activity, title, "com.facebook.katana");
    }

    public static void shareTwitter(Activity activity, String title) {
        share(activity, title, "com.twitter.android");
    }
}
