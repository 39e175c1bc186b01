/*
 * Forwards a tap on cancel to the callback of its ConfirmPasswordView, read at click time so a
 * callback set later is used.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * Cancel of ConfirmPasswordView.
 */
class ConfirmCancelClickListener implements View.OnClickListener
{
	final ConfirmPasswordView view;

	ConfirmCancelClickListener(ConfirmPasswordView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.callback.onPasswordCancelled();
	}
}
