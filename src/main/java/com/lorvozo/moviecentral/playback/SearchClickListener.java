/*
 * When the search icon is clicked, widens the given SearchView to its parent's width by setting
 * its layout-params width to MATCH_PARENT.
 */
package com.lorvozo.moviecentral.playback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

class SearchClickListener implements View.OnClickListener {

	private final SearchView searchView;
	
	SearchClickListener(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public void onClick(View v) {
		searchView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
	}

}
