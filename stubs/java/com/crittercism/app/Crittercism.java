// Stand-in for the Crittercism crash-reporting agent (com.crittercism.app, obfuscated member names),
// which no registry serves. It reports nothing: it keeps what it is given, readable by tests, and logs it.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * b = leave a breadcrumb, a(Throwable) = log a handled exception, a(String) = set the user name,
 * a() = send the app-load report.
 */
public class Crittercism {
    private static final String TAG = "Crittercism";

    public static String appId;
    public static CrittercismConfig config;
    public static String username;
    public static JSONObject metadata;
    public static int appLoads;
    public static final List<String> breadcrumbs = new ArrayList<String>();
    public static final List<Throwable> handledExceptions = new ArrayList<Throwable>();

    public static void initialize(Context context, String appId, CrittercismConfig config) {
        Crittercism.appId = appId;
        Crittercism.config = config;
        Log.i(TAG, "initialize " + appId);
    }

    public static void b(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
        Log.i(TAG, "breadcrumb " + breadcrumb);
    }

    public static void a(Throwable exception) {
        handledExceptions.add(exception);
        Log.i(TAG, "handled exception " + exception);
    }

    public static void a(String username) {
        Crittercism.username = username;
        Log.i(TAG, "username " + username);
    }

    public static void a() {
        appLoads++;
        Log.i(TAG, "app load " + appLoads + " user " + username + " metadata " + metadata);
    }

    public static void setMetadata(JSONObject metadata) {
        Crittercism.metadata = metadata;
        Log.i(TAG, "metadata " + metadata);
    }
}
