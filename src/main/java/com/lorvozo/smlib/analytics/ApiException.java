/*
 * Checked exception that carries only a message; ExceptionFactory returns it for error code 35.
 */
package com.lorvozo.smlib.analytics;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
