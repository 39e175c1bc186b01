/*
 * Checked exception that carries only a message, with no cause and no code field.
 */
package com.lorvozo.smlib.analytics;

/**
 * Error reported by the service (see ExceptionFactory for its code).
 */
public class AuthException extends Exception {

    public AuthException(String message) {
        super(message);
    }
}
