/*
 * When the query field loses focus, collapses the search item and clears the text without
 * submitting it, since the false argument skips submission.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

class SearchFocusListener implements View.OnFocusChangeListener {
    private final MenuItem item;
    private final SearchView view;

    SearchFocusListener(MenuItem item, SearchView view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            this.item.collapseActionView();
            this.view.setQuery("", false);
        }
    }
}
