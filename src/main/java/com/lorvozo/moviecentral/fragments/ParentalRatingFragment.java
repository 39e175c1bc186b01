/*
 * Shows a ratings picker in a dialog layout and relays a chosen rating or a cancel to the host
 * activity. The host also supplies the ratings list and whether movie ratings are meant.
 */
package com.lorvozo.moviecentral.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvozo.moviecentral.R;
import com.lorvozo.templateapp.dialogs.BaseParentalRatingFragment;
import com.lorvozo.templateapp.listeners.ParentalRatingListener;
import com.lorvozo.templateapp.view.RatingsControlDynamicView;

public class ParentalRatingFragment extends BaseParentalRatingFragment {

	private RatingsControlDynamicView ratingsView;
	/**
	 * The host activity, cast in onAttach; it must implement ParentalRatingListener, or attaching
	 * throws ClassCastException.
	 */
	private ParentalRatingListener ratingsCallback;

	@Override
	public void onRatingsCancelled() {
		// Delegates straight to the host; this fragment keeps no chosen rating.
		ratingsCallback.onRatingsDismissed();
	}

	@Override
	public void onRatingSelected(String rating) {
		ratingsCallback.onRatingChosen(rating);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		ratingsCallback = (ParentalRatingListener) activity;
	}

	@Override
	public void onCreate(final Bundle onSavedInstanceState) {
		super.onCreate(onSavedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(
				R.layout.parental_control_rating_dialog, container, false);
		ratingsView = (RatingsControlDynamicView) rootView
				.findViewById(R.id.parent_rating_view);

		// Stretches the ratings view to fill its parent in both directions.
		ratingsView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The load mode follows the host's isMovieRating. Ratings are filled in after the
		// callback is set.
		ratingsView.loadRatings(ratingsCallback.isMovieRating());

		// The view reports selections and cancels back to this fragment.
		ratingsView.setCallback(this);
		ratingsView.setRatings(ratingsCallback.getRatings());

		return rootView;
	}
}
