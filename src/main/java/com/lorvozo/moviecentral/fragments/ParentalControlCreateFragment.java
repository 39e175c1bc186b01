/*
 * Runs a two-step parental-control setup: a PIN entry view, then a ratings view confirmed twice.
 * The host activity supplies the ratings and receives the result through
 * ParentalControlCreateListener. awaitingConfirm separates the first ratings confirmation from the
 * second, and only the second calls createParentalControl.
 */
package com.lorvozo.moviecentral.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvozo.moviecentral.R;
import com.lorvozo.templateapp.dialogs.BaseParentalControlCreateFragment;
import com.lorvozo.templateapp.listeners.ParentalControlCreateListener;
import com.lorvozo.templateapp.view.PinEntryView;
import com.lorvozo.templateapp.view.RatingsControlDynamicView;

public class ParentalControlCreateFragment extends BaseParentalControlCreateFragment {

	private RatingsControlDynamicView ratingsView;
	private PinEntryView pinView;
	/**
	 * The host activity, cast in onAttach; a host that does not implement
	 * ParentalControlCreateListener throws ClassCastException there.
	 */
	private ParentalControlCreateListener settingsManager;
	private String pin;
	private String confirmedPin;
	/**
	 * True from onCreateView until the first rating confirmation.
	 */
	private boolean awaitingConfirm;

	@Override
	public void saveSettings() {
		settingsManager.onSettingsDone();
	}

	@Override
	public void onPinEntered(String pin) {
		// Swaps the PIN view for the ratings view and keeps the PIN for the final create call.
		pinView.setVisibility(View.GONE);
		ratingsView.setVisibility(View.VISIBLE);
		this.pin = pin;
	}

	@Override
	public void onRatingConfirmed(String confirmedPin) {
		// The first call reloads the ratings with false, stores the value and switches the view to
		// save mode; the second call passes both values on. For example, confirmations "A" then
		// "B" end in createParentalControl(pin, "B", "A").
		if (awaitingConfirm) {
			ratingsView.loadRatings(false);
			awaitingConfirm = false;
			this.confirmedPin = confirmedPin;
			ratingsView.setToSave(true);
		} else {
			settingsManager.createParentalControl(pin, confirmedPin, this.confirmedPin);
		}
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		settingsManager = (ParentalControlCreateListener) activity;
	}

	@Override
	public void onCreate(final Bundle onSavedInstanceState) {
		super.onCreate(onSavedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(
				R.layout.parental_control_create_dialog, container, false);
		pinView = (PinEntryView) rootView.findViewById(R.id.parent_pin_view);
		ratingsView = (RatingsControlDynamicView) rootView
				.findViewById(R.id.parent_rating_view);

		ratingsView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ratingsView.loadRatings(true);
		pinView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		pinView.setCallback(this);
		ratingsView.setCallback(this);

		// Relies on onAttach having set settingsManager, which the framework runs before
		// onCreateView.
		ratingsView.setRatings(settingsManager.getRatings());
		awaitingConfirm = true;
		ratingsView.setToSave(false);
		return rootView;
	}
}
