/*
 * Checked exception carrying the message from an error answer of the service.
 */
package com.lorvozo.smlib.analytics;

/**
 * Error reported by the service (see ExceptionFactory for its code).
 */
public class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }
}
