/*
 * Closes the feedback activity, by calling finish on it, when the attached view is clicked.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {

    final MovieCentralFeedbackActivity activity;

    FeedbackCloseListener(MovieCentralFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
