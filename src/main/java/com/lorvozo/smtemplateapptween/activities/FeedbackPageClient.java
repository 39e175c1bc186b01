/*
 * Every page the feedback web view finishes loading goes to FeedbackActivity.onPageLoaded, which
 * decides whether it is the submit answer.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the feedback pages in the screen's web view and reports each loaded page to the screen.
 */
class FeedbackPageClient extends WebViewClient {

    /**
     * Holds the screen for as long as the web view keeps this client.
     */
    private final FeedbackActivity activity;

    FeedbackPageClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Passes every finished URL on unfiltered; the check for the submit path is in the
        // activity.
        this.activity.onPageLoaded(url);
    }
}
