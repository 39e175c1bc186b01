/*
 * Click handler for the movie ratings row that asks the settings fragment's host activity to open
 * the ratings picker.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

class ParentalSettingsClickListener implements View.OnClickListener {
    final ParentalSettingsFragment owner;

    ParentalSettingsClickListener(ParentalSettingsFragment owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		owner.listener.onRatingsRequested();
	}
}
