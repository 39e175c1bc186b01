package com.lorvozo.moviecentral.activities;

import android.view.View;

import com.lorvozo.smlib.analytics.Utils;

/**
 * A tap after sending closes the screen. Otherwise the form is submitted through JavaScript in the
 * web view.
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final MovieCentralFeedbackActivity activity;

    FeedbackSubmitListener(MovieCentralFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.feedbackSent) {
            activity.finish();
        } else {
            // With no network, the error is shown in place of the form and nothing is submitted.
            if (!Utils.isNetworkAvailable(activity)) {
                activity.showNoConnectionError();
                activity.viewFlipper.showNext();
                return;
            }
            activity.webView.loadUrl("javascript:$('#FeedbackForm').submit()");
        }
    }

}
