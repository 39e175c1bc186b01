/*
 * The host Activity is passed in through setActivity. The rating dialog then reads getRatings and
 * isMovieRating for that host.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.Activity;

/**
 * Supplies a rating dialog with the limit it edits: whether it is the movie limit and its current
 * value. Created through the Application's createDataProvider hook.
 */
public interface DataProvider {
    void setActivity(Activity activity);

    String getRatings();

    boolean isMovieRating();
}
