/*
 * Numpad that inflates ten digit keys and one backspace key and sends every click to a single
 * onClick. onClick passes the key's text to the PinEntryListener as a digit, or reports a
 * backspace. setListener must be called before the first click, since onClick uses the listener
 * without a null check.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;

/**
 * Numpad which captures digits entered and fires an appropriate callback
 */
public class PinEntryNumpad extends RelativeLayout implements View.OnClickListener
{

	/** Buttons on the numpad */
	private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9;

	/** Backspace is a composite button rather than a TextView */
	private RelativeLayout backspaceKey;

	/** Notifies the parent View of numpad updates */
	private PinEntryListener listener;

	public PinEntryNumpad(Context context)
	{
		super(context);
		initView(context);
	}

	public PinEntryNumpad(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public PinEntryNumpad(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Initialize the view and extract references to important objects
	 * 
	 * @param context Context
	 */
	public void initView(Context context)
	{
		// Attaches the inflated keys to this layout, so the findViewById calls below find them
		// inside it.
		LayoutInflater.from(context).inflate(LayoutRes.pin_entry_numpad, this, true);

		key0 = (TextView)findViewById(IdRes.numpad_0);
		key1 = (TextView)findViewById(IdRes.numpad_1);
		key2 = (TextView)findViewById(IdRes.numpad_2);
		key3 = (TextView)findViewById(IdRes.numpad_3);
		key4 = (TextView)findViewById(IdRes.numpad_4);
		key5 = (TextView)findViewById(IdRes.numpad_5);
		key6 = (TextView)findViewById(IdRes.numpad_6);
		key7 = (TextView)findViewById(IdRes.numpad_7);
		key8 = (TextView)findViewById(IdRes.numpad_8);
		key9 = (TextView)findViewById(IdRes.numpad_9);
		// Backspace is the only registered key that is not a TextView, which is how onClick tells
		// it apart.
		backspaceKey = (RelativeLayout)findViewById(IdRes.numpad_backspace);

		key0.setOnClickListener(this);
		key1.setOnClickListener(this);
		key2.setOnClickListener(this);
		key3.setOnClickListener(this);
		key4.setOnClickListener(this);
		key5.setOnClickListener(this);
		key6.setOnClickListener(this);
		key7.setOnClickListener(this);
		key8.setOnClickListener(this);
		key9.setOnClickListener(this);
		backspaceKey.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v instanceof TextView == true)
		{
			// The digit passed on is whatever label the key displays, so the layout text, not the
			// view id, sets the value; for example, a key showing 7 sends "7".
			listener.onDigitEntered(((TextView)v).getText().toString());
		}
		else
		{
			listener.onBackspace();
		}
	}

	/**
	 * Replaces any earlier listener, so only one receives events.
	 */
	public void setListener(PinEntryListener listener)
	{
		this.listener = listener;
	}

}
