/*
 * Handles searches the platform delivers: after the base hook chain runs, a search query in the
 * intent opens the results screen and this screen closes.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.SearchManager;
import android.os.Bundle;

import com.lorvozo.smtemplateapptween.helpers.SearchNavigator;

/**
 * The searchable screen: a search the platform sends here (a search view without the app's own
 * query listener) opens the results screen for its query.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void setupActivity(Bundle savedInstanceState) {
        // The hook chain runs first, so subclass setup happens even when the screen is about to
        // close.
        super.setupActivity(savedInstanceState);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // Without a query the screen stays open with whatever the hooks built.
        if (query != null) {
            SearchNavigator.showSearchResults(this, query);
            // Finishing right after starting the results screen keeps this screen out of the back
            // stack.
            finish();
        }
    }
}
