/*
 * Receives ConnectivityMonitor's transitions, and never the same state twice in a row.
 */
package com.lorvozo.smlib.analytics;

/**
 * Told on the main thread when the network comes or goes.
 */
public interface ConnectivityListener {
    void onConnectivityChanged(ConnectivityState state);
}
