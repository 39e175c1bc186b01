/*
 * Reads the checked rating from its RatingsControlDynamicView and hands it to the view's callback.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * Save/Next of RatingsControlDynamicView: reports the chosen limit when one is checked.
 */
class RatingsSaveClickListener implements View.OnClickListener
{
	final RatingsControlDynamicView view;

	RatingsSaveClickListener(RatingsControlDynamicView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		final String kRatings = view.getRatings();

		// Null means nothing is checked: the tap does nothing and no callback fires.
		if (kRatings != null)
		{
			// The progress bar appears only for views flagged toSave. It is shown before the
			// callback, so it is up while saving runs.
			if (view.toSave)
			{
				view.progressBar.setVisibility(View.VISIBLE);
			}
			view.callback.onRatingSelected(kRatings);
		}
	}
}
