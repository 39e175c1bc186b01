/*
 * Reads the PIN from the view's entry on OK and forwards it to the view's callback.
 */
package com.lorvozo.templateapp.view;

import android.view.View;

/**
 * OK of ResetPinView: hands the new PIN on once all four digits are entered.
 */
class ResetPinOkClickListener implements View.OnClickListener
{
	final ResetPinView view;

	ResetPinOkClickListener(ResetPinView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		final String kPin = view.pinEntry.getPin();

		// Forwards only when the PIN contains neither a space nor a NUL character and a callback
		// is set; otherwise the tap does nothing.
		if (kPin.indexOf(' ') < 0 && kPin.indexOf('\0') < 0 && view.callback != null)
		{
			view.callback.onPinReset(kPin);
		}
	}
}
