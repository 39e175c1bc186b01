/*
 * Forwards a tap on OK to ConfirmPasswordView.submitPassword, the same method the keyboard's
 * editor action calls.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * OK of ConfirmPasswordView: submits the password.
 */
class ConfirmOkClickListener implements View.OnClickListener
{
	final ConfirmPasswordView view;

	ConfirmOkClickListener(ConfirmPasswordView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.submitPassword();
	}
}
