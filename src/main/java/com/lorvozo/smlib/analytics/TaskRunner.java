/*
 * Posts tasks to the main looper through one lazily built Handler.
 */
package com.lorvozo.smlib.analytics;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, after the work already queued there.
 */
public class TaskRunner {

    private static Handler handler;

    public static synchronized void run(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // post always queues the task, even when called on the main thread, so it never runs
        // inline.
        handler.post(task);
    }
}
