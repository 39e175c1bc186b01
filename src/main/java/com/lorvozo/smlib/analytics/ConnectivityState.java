/*
 * Only two values. ConnectivityMonitor uses null for a state it does not know yet.
 */
package com.lorvozo.smlib.analytics;

/**
 * Network state reported by ConnectivityMonitor.
 */
public enum ConnectivityState {
    CONNECTED,
    DISCONNECTED
}
