/*
 * LinearLayout whose three constructors each end by calling inflateLayout, the hook a subclass
 * overrides to add its content; the base version only makes the layout vertical.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of the parental PIN prompt; the app supplies its layout through inflateLayout.
 */
public class ParentalControlPinView extends LinearLayout
{
	public ParentalControlPinView(Context context)
	{
		super(context);
		inflateLayout(context);
	}

	public ParentalControlPinView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout(context);
	}

	public ParentalControlPinView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	protected void inflateLayout(Context context)
	{
		// Runs from the constructor, before any subclass field initializers. An override that
		// skips super keeps whatever orientation the attributes gave.
		setOrientation(VERTICAL);
	}
}
