/*
 * Submits ConfirmPasswordView's password on any editor action from the keyboard.
 */
package com.lorvozo.templateapp.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done action in ConfirmPasswordView submits the password.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener
{
	final ConfirmPasswordView view;

	PasswordEditorActionListener(ConfirmPasswordView view)
	{
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		view.submitPassword();
		// actionId is not checked, so every action, not only done, submits; returning true marks
		// the action as handled.
		return true;
	}
}
