/*
 * When the search text loses focus, collapses the search menu item and clears the query without
 * submitting it; gaining focus does nothing.
 */
package com.lorvozo.moviecentral.playback;

import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

class SearchFocusListener implements View.OnFocusChangeListener {

	private final MenuItem menuItem;
	private final SearchView searchView;
	
	SearchFocusListener(MenuItem menuItem, SearchView searchView) {
		this.menuItem = menuItem;
		this.searchView = searchView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			menuItem.collapseActionView();
			searchView.setQuery("", false);
		}
	}

}
