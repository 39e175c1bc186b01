/*
 * Outcomes of a country check, including a timeout while searching.
 */
package com.lorvozo.smlib.model;

/**
 * Result of a location check.
 */
public enum LocationState {
    INIT,
    ALLOWED_COUNTRY,
    WRONG_COUNTRY,
    SEARCHING_TIMEOUT
}
