/*
 * TextView that, when built with attributes, reads a typeface_asset attribute and applies the
 * typeface TypefaceLoader returns for it.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.templateapp.activity.StyleableRes;

/**
 * TextView whose typeface can be loaded from an asset font
 */
public class TextViewEx extends TextView
{
	public TextViewEx(Context context)
	{
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The TypedArray is recycled at the end on every path, because any exception from loading
		// the font is caught here.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.TextViewEx);
		final String kAssetname = a.getString(StyleableRes.TextViewEx_typeface_asset);

		if (kAssetname != null)
		{
			try
			{
				setTypeface(TypefaceLoader.load(context, kAssetname));
			}
			catch (final Exception e)
			{
				// A failing font is only logged, and the view keeps its default typeface.
				Logger.warn("TextViewEx", "Invalid asset font:" + kAssetname);
			}
		}

		a.recycle();
	}
}
