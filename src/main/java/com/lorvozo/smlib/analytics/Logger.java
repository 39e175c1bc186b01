/*
 * Each method maps to one android.util.Log level, and notice and info both log at INFO. Messages
 * pass through String.valueOf, so a null message is logged as the text null instead of making Log
 * throw.
 */
package com.lorvozo.smlib.analytics;

import android.util.Log;

/**
 * Static logging facade over android.util.Log, one method per level, each taking a tag and a
 * message.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void notice(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log.e appends the Throwable's stack trace to the message.
     */
    public static void logException(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
