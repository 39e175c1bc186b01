/*
 * Forwards cancel to the view's callback, read at click time; RatingDialog's onRatingsCancelled
 * then closes the dialog or reports to the host.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * Cancel of RatingsControlDynamicView.
 */
class RatingsCancelClickListener implements View.OnClickListener
{
	final RatingsControlDynamicView view;

	RatingsCancelClickListener(RatingsControlDynamicView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.callback.onRatingsCancelled();
	}
}
