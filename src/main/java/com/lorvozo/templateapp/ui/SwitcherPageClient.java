/*
 * WebViewClient that flips its ViewSwitcher to child 1 whenever a page in that WebView finishes
 * loading; prepareSwitcher installs it.
 */
package com.lorvozo.templateapp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

/**
 * Shows a section's web view in place of its progress view once the page has loaded.
 */
class SwitcherPageClient extends WebViewClient {

    private final ViewSwitcher switcher;

    SwitcherPageClient(ViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Child 1 is the web view. Later loads call this again and leave the web view shown.
        this.switcher.setDisplayedChild(1);
    }
}
