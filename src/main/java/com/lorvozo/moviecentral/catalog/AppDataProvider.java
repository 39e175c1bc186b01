/*
 * Feeds a parental rating dialog the current limit from the user session; setActivity must come
 * first, since the host decides between the movie and TV limit.
 */
package com.lorvozo.moviecentral.catalog;

import android.app.Activity;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.templateapp.dialogs.DataProvider;
import com.lorvozo.templateapp.dialogs.ParentalRatingListener;

/**
 * The limit a rating dialog edits: the movie limit when its host asks for a movie rating,
 * otherwise the TV limit.
 */
public class AppDataProvider implements DataProvider {
    private Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isMovieRating() {
        // instanceof is false for null, so no host, or a host of another kind, means the TV limit.
        return activity instanceof ParentalRatingListener && ((ParentalRatingListener) activity).isMovieRating();
    }

    @Override
    public String getRatings() {
        return isMovieRating() ? UserSession.getInstance().getMovieRating() : UserSession.getInstance().getShowRating();
    }
}
