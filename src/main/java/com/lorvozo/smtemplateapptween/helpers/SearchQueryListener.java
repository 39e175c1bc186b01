/*
 * On submit, collapses the search item and opens the results screen for the query. Returning true
 * marks the submit as handled, so SearchView skips its default search launch. Text changes return
 * false and keep the default behaviour.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final MenuItem item;
    private final Activity activity;

    SearchQueryListener(MenuItem item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.item.collapseActionView();
        SearchNavigator.showSearchResults(this.activity, query);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
