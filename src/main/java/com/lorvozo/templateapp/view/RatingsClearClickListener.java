/*
 * Forwards a tap on clear to RatingsControlDynamicView.clearSelection, leaving the callback
 * untouched until save or cancel.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * Clear of RatingsControlDynamicView: clears the selection.
 */
class RatingsClearClickListener implements View.OnClickListener
{
	final RatingsControlDynamicView view;

	RatingsClearClickListener(RatingsControlDynamicView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.clearSelection();
	}
}
