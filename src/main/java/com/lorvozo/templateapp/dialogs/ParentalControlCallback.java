/*
 * Contract for the host: one call with the PIN and both limits, one for a cancel, and the current
 * ratings.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Host of the parental control create dialog.
 */
public interface ParentalControlCallback {
    void onParentalControlCreated(String pin, String tvRating, String movieRating);

    void onParentalControlCancelled();

    String getRatings();
}
