/*
 * Callback for a sign-in outcome; the message may be null.
 */
package com.lorvozo.smlib.model;

/**
 * Told how a sign-in ended; on failure the message is the service's.
 */
public interface LoginListener {
    void onLoginResult(boolean success, String message);
}
