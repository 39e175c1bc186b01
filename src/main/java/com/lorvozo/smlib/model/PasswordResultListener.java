/*
 * Callback for a password confirmation, carrying only its outcome.
 */
package com.lorvozo.smlib.model;

/**
 * Told whether the account password was confirmed.
 */
public interface PasswordResultListener {
    void onPasswordResult(boolean correctPassword);
}
