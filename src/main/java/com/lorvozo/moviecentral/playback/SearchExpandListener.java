/*
 * Handles expand and collapse of the search menu item. Each expansion is reported to
 * TrackerHelper; when the app context says search is unavailable, the activity is reset through
 * SearchSetup and false refuses the expansion. Collapse is always allowed.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;
import android.view.MenuItem;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
	
	private final Activity activity;
	
	SearchExpandListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		TrackerHelper.trackSearchOpened();
		boolean rv = true;
		
		if (!AppContext.getInstance().isSearchAvailable()) {
			SearchSetup.resetSearch(activity);
			rv = false;
		}
		
		return rv;
	}

}
