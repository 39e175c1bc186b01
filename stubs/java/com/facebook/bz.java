// Stand-in for the Facebook SDK's session status callback under its obfuscated name (com.facebook.bz).
package com.facebook;

/**
 * Told when a session's state changes.
 */
public interface bz {
    void a(bm session, ce state, Exception exception);
}
