package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;

/**
 * View where the user is prompted to enter a PIN. The view defines four PIN
 * entry cells as well as a numpad which interfaces with them.
 */
public class PinEntryView extends LinearLayout implements PinEntryListener
{

	/** Container holding the four numeric PIN entry cells */
	private PinEntryCell[] cells;

	/** Numpad which fires callbacks to update PIN entry cells */
	private PinEntryNumpad numpad;

	/** Which of the four cells we are currently on */
	private int position = 0;

	/**
	 * Digits that the user has entered.
	 */
	private char[] pinDigits;

	/** Has the user completed entering a PIN */
	private boolean complete = false;

	private PinEntryCallback callback;

	public PinEntryView(Context context)
	{
		super(context);
		initView(context);
	}

	public PinEntryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public PinEntryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/** Initialize the view and extract references to important objects */
	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(LayoutRes.pin_entry_view, this, true);

		// Fixed at four cells. position runs from 0 to 3 and never goes past 3.
		cells = new PinEntryCell[4];
		pinDigits = new char[4];

		cells[0] = (PinEntryCell)findViewById(IdRes.pin1);
		cells[1] = (PinEntryCell)findViewById(IdRes.pin2);
		cells[2] = (PinEntryCell)findViewById(IdRes.pin3);
		cells[3] = (PinEntryCell)findViewById(IdRes.pin4);
		numpad = (PinEntryNumpad)findViewById(IdRes.pin_enter_numpad);

		numpad.setListener(this);
	}

	/**
	 * Does nothing at position 0. During entry, the current empty cell is cleared, and the
	 * previous cell is made active and emptied. After completion, position stays at 3 and only
	 * that last cell is emptied. In both cases onPinIncomplete fires, so the callback must be set.
	 */
	@Override
	public void onBackspace()
	{
		if (position != 0)
		{
			if (complete == false)
			{
				cells[position].active = false;
				cells[position].filled = false;
				cells[position].invalidate();

				position--;
				pinDigits[position] = ' ';

				cells[position].active = true;
				cells[position].filled = false;
				cells[position].invalidate();
			}
			else
			{
				cells[position].active = true;
				cells[position].filled = false;
				pinDigits[position] = ' ';
				cells[position].invalidate();
			}

			complete = false;
			callback.onPinIncomplete();
		}
	}

	/**
	 * Only the first character of the key text is stored. Input is ignored once the PIN is
	 * complete. The fourth digit sets complete and fires onPinComplete.
	 */
	@Override
	public void onDigitEntered(String digitEntered)
	{
		if (complete == false)
		{
			pinDigits[position] = digitEntered.charAt(0);

			cells[position].active = false;
			cells[position].filled = true;
			cells[position].invalidate();

			if (position != 3)
			{
				position++;
				cells[position].active = true;
				cells[position].invalidate();
			}
			else
			{
				complete = true;
				callback.onPinComplete();
			}
		}
	}

	/** Reset the view so that it can be reused for another PIN entry */
	public void clear()
	{
		// Notifies onPinIncomplete, so the callback must be set before calling this. The digits
		// are replaced with a fresh array.
		for (PinEntryCell cell : cells)
		{
			cell.filled = false;
			cell.active = false;
			cell.invalidate();
		}

		position = 0;
		complete = false;
		callback.onPinIncomplete();

		pinDigits = new char[4];
	}

	/** Get the 4-digit PIN entered by the user */
	public String getPin()
	{
		return String.valueOf(pinDigits);
	}

	public void setCallback(PinEntryCallback callback)
	{
		this.callback = callback;
	}
}
