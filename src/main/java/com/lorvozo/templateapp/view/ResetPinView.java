/*
 * Screen for entering a new PIN: it inflates a PinEntryView, registers itself as that view's
 * callback, and colours the OK button to show whether all four digits are in. PinEntryView calls
 * onPinComplete after the fourth digit, and onPinIncomplete on clear or on a backspace that
 * removes a digit. These calls switch the button between the completed colour and grey.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.templateapp.activity.ColorRes;
import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;

/**
 * View which is shown when a user resets their PIN
 */
public class ResetPinView extends LinearLayout implements PinEntryCallback
{
	private TextView okButton;
	PinEntryView pinEntry;

	ResetPinCallback callback;

	public ResetPinView(Context context)
	{
		super(context);
		initView(context);
	}

	public ResetPinView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ResetPinView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(LayoutRes.reset_pin_view, this, true);

		okButton = (TextView)findViewById(IdRes.reset_ok);
		// Starts grey because no digits have been entered yet.
		okButton.setTextColor(getContext().getResources().getColor(ColorRes.grey));
		pinEntry = (PinEntryView)findViewById(IdRes.reset_pin);
		// Registered before any input, because PinEntryView calls its callback without a null
		// check.
		pinEntry.setCallback(this);

		okButton.setOnClickListener(new ResetPinOkClickListener(this));

	}


	@Override
	public void onPinComplete()
	{
		okButton.setTextColor(getContext().getResources().getColor(ColorRes.reset_pin_view_ok_completed));
	}


	@Override
	public void onPinIncomplete()
	{
		okButton.setTextColor(getContext().getResources().getColor(ColorRes.grey));
	}

	public void setCallback(ResetPinCallback callback)
	{
		this.callback = callback;
	}

}
