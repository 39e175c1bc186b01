/*
 * Host contract for choosing one rating: the chosen value, dismissal, movie versus TV, and the
 * rating list.
 */
package com.lorvozo.templateapp.listeners;

/**
 * Host of the parental rating fragment.
 */
public interface ParentalRatingListener {
    void onRatingsDismissed();

    void onRatingChosen(String rating);

    boolean isMovieRating();

    String getRatings();
}
