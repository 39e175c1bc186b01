/*
 * Host contract for parental control setup: the collected PIN and both limits, the end of setup,
 * and the rating list.
 */
package com.lorvozo.templateapp.listeners;

/**
 * Host of the parental control create fragment (PIN, then movie and TV limits).
 */
public interface ParentalControlCreateListener {
    void createParentalControl(String pin, String tvRating, String movieRating);

    void onSettingsDone();

    String getRatings();
}
