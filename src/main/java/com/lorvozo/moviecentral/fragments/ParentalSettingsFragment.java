/*
 * Extends the base parental settings screen with a movie ratings row. Clicking the row asks the
 * host activity, through RatingsRequestListener, to open the ratings picker. updateRatingsSummary
 * writes the saved show and movie ratings into the two subtitles.
 */
package com.lorvozo.moviecentral.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.moviecentral.R;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.fragments.BaseParentalSettingsFragment;

public class ParentalSettingsFragment extends BaseParentalSettingsFragment {

	RatingsRequestListener listener;

	private LinearLayout moviesRatingRow;
	private TextView moviesSubtitle;

	@Override
	protected String toDisplayString(String value) {
		return value;
	}

	@Override
	public void updateRatingsSummary() {
		// Both summaries are the pin_required string, one space and a rating: the show rating goes
		// to the base subtitle and the movie rating to moviesSubtitle.
		String tvSummary = new StringBuilder()
				.append(getResources().getString(R.string.pin_required))
				.append(" ")
				.append(toDisplayString(UserSession.getInstance().getShowRating()))
				.toString();

		String moviesSummary = new StringBuilder()
				.append(getResources().getString(R.string.pin_required))
				.append(" ")
				.append(toDisplayString(UserSession.getInstance().getMovieRating()))
				.toString();

		super.getRatingsSubtitleView().setText(tvSummary);
		// moviesSubtitle is assigned in onCreateView, so this method needs the view to exist
		// first.
		moviesSubtitle.setText(moviesSummary);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (RatingsRequestListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class inflates the layout; the movie row and its subtitle are then looked up in
		// it.
		View rootView = super
				.onCreateView(inflater, container, savedInstanceState);
		moviesRatingRow = (LinearLayout) rootView
				.findViewById(R.id.parental_settings_set_movieratings);
		moviesSubtitle = (TextView) rootView
				.findViewById(R.id.ratings_moviesubtitle);

		moviesRatingRow.setOnClickListener(new ParentalSettingsClickListener(this));
		
		return rootView;
	}

}
