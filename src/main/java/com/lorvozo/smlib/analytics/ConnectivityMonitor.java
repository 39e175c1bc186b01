/*
 * Registers itself for CONNECTIVITY_ACTION in start and unregisters in stop. Both are guarded by
 * registered, so repeated calls do nothing. Each broadcast is reduced to CONNECTED or DISCONNECTED
 * through Utils.isNetworkAvailable. That result is compared with the last state, so the listener
 * hears only transitions.
 */
package com.lorvozo.smlib.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches connectivity broadcasts between start() and stop() and reports each change of state to
 * its listener.
 */
public class ConnectivityMonitor extends BroadcastReceiver {

    private final Context context;
    private final ConnectivityListener listener;
    private boolean registered;
    private ConnectivityState state;

    public ConnectivityMonitor(Context context, ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        if (!this.registered) {
            // Reset on every restart, not only the first.
            this.state = null;
            this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            this.registered = true;
        }
    }

    public void stop() {
        if (this.registered) {
            // unregisterReceiver throws when the receiver is not registered, and the flag keeps a
            // second stop() from reaching it.
            this.context.unregisterReceiver(this);
            this.registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityState newState = Utils.isNetworkAvailable(context)
                ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED;
        // Only changes are reported; the first broadcast after start() always is.
        if (newState != this.state) {
            // For example, broadcasts reading CONNECTED, CONNECTED, DISCONNECTED after a start
            // give two listener calls.
            this.state = newState;
            this.listener.onConnectivityChanged(newState);
        }
    }
}
