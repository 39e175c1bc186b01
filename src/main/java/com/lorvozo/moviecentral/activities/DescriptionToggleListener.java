package com.lorvozo.moviecentral.activities;

import android.view.View;

/**
 * A listener that toggles the visibility of the description view
 * of the series details screen.
 */
class DescriptionToggleListener
        implements View.OnClickListener {

    private final MovieCentralSeriesDetailsActivity activity;

    DescriptionToggleListener(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden; a description that is VISIBLE or INVISIBLE is hidden on
        // click.
        if (activity.description.getVisibility() == View.GONE) {
            activity.expandDescription();
        } else {
            activity.collapseDescription();
        }
    }
}
