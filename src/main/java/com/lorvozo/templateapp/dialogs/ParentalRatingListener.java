/*
 * The host stores a limit, says whether it is the movie limit, and hears either a saved or a
 * not-saved result.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Host of the parental rating dialog: stores the chosen limit for movies or TV.
 */
public interface ParentalRatingListener {
    void setRatingPin(String rating);

    boolean isMovieRating();

    void onRatingSaved();

    void onRatingNotSaved();
}
