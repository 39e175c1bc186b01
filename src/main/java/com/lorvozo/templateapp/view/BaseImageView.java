/*
 * ImageView subclass that adds no behaviour; both constructors pass straight through, and the
 * attribute constructor lets layouts inflate it.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView base of the template's image views.
 */
public class BaseImageView extends ImageView
{
	public BaseImageView(Context context)
	{
		super(context);
	}

	public BaseImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
