/*
 * When the collapsed search view is clicked open, sets its layout width to MATCH_PARENT so it
 * spans the available width.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.app.ActionBar;
import android.view.View;
import android.widget.SearchView;

class SearchClickListener implements View.OnClickListener {
    private final SearchView searchView;

    SearchClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(final View view) {
        this.searchView.getLayoutParams().width = ActionBar.LayoutParams.MATCH_PARENT;
    }
}
