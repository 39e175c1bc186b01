/*
 * Shows the help screen: it sets the action bar title, fills the window with a WebView loading the
 * configured FAQ URL, and reports the page to analytics each time the screen comes to the front.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

/**
 * The help screen: the content service's FAQ page (config key FAQURL) in a web view. pageTitle
 * names the page for the analytics when the screen shows.
 */
public class FaqActivity extends BaseActivity {

    protected String pageTitle;

    protected WebView webView;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Set in the create hook, which runs before onResume, so the title is ready when the page
        // is tracked.
        this.pageTitle = getString(R.string.menu_help);
        // Requires a theme with an action bar; getActionBar() would otherwise be null.
        getActionBar().setTitle(this.pageTitle);

        this.webView = new WebView(this);
        setContentView(this.webView);
        this.webView.loadUrl(AppContext.getInstance().getConfig().getValue("FAQURL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen records the page again.
        TrackerHelper.trackPage(this.pageTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu, so the base search view is never set up here.
        return false;
    }
}
