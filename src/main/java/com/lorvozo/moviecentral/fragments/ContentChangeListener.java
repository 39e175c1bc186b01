/*
 * Passes cache data-change notifications on to a MovieBrowseFragment, which re-runs its current
 * subnav selection and refreshes its spinner.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.repository.DataChangeListener;

class ContentChangeListener implements DataChangeListener {
	final MovieBrowseFragment fragment;

	ContentChangeListener(MovieBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataChanged() {
		// Skips the update until the collection exists and while the fragment is detached.
		if (fragment.movieCollection != null && fragment.getActivity() != null) {
			fragment.selectSubnav(fragment.selectedPosition);
			fragment.refresh();
		}
	}
}
