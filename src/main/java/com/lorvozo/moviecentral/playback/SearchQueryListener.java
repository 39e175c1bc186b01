/*
 * On submit, collapses the search item and opens results for the query through SearchSetup,
 * returning true so the SearchView does not handle it too. Text changes return false and are left
 * to the default behaviour.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	private final MenuItem menuItem;
	private final Activity activity;
	
	SearchQueryListener(MenuItem menuItem, Activity activity) {
		this.menuItem = menuItem;
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		menuItem.collapseActionView();
		SearchSetup.openSearchQuery(activity, query);
		return true;
	}

}
