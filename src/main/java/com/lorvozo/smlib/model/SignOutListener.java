/*
 * Callback that UserSession invokes when the session ends.
 */
package com.lorvozo.smlib.model;

/**
 * Told when the user's session has ended.
 */
public interface SignOutListener {
    /**
     * UserSession.signOut passes true.
     */
    void onSessionEnded(boolean requested);
}
