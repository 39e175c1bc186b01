/*
 * Handles category spinner choices for MovieBrowseFragment, passing each position to selectSubnav
 * except position 2.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;
import android.widget.AdapterView;

class SubnavItemSelectedListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Last position accepted, starting at 0.
	 */
	private int lastPosition;
	final MovieBrowseFragment fragment;

	SubnavItemSelectedListener(MovieBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> list,
			final View view, final int position, final long id) {
		// Position 2 is never shown: the spinner is set back to the last accepted position, so
		// choosing 1 and then 2 returns to 1.
		if (position != 2) {
			lastPosition = position;
			fragment.selectSubnav(position);
		} else {
			fragment.subnavSpinner.setSelection(lastPosition);
		}
	}

	@Override
	public void onNothingSelected(
			@SuppressWarnings("rawtypes") final AdapterView list) {

	}
}
