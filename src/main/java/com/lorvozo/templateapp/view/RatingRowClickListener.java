/*
 * Makes a whole rating row a tap target by toggling its own check box, which also notifies any
 * checked-change listener on that box.
 */
package com.lorvozo.templateapp.view;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap anywhere on a rating row toggles its check box.
 */
class RatingRowClickListener implements View.OnClickListener
{
	final RatingsControlDynamicView view;
	final CheckBox checkBox;

	RatingRowClickListener(RatingsControlDynamicView view, CheckBox checkBox)
	{
		this.view = view;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v)
	{
		checkBox.toggle();
	}
}
