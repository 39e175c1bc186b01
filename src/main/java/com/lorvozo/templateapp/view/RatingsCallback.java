/*
 * Outcome contract for RatingsControlDynamicView, implemented by RatingDialog.
 */
package com.lorvozo.templateapp.view;

/**
 * Told by RatingsControlDynamicView when a rating limit is chosen or the choice cancelled.
 */
public interface RatingsCallback {
    void onRatingSelected(String rating);

    void onRatingsCancelled();
}
