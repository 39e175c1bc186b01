/*
 * Button that reads the typeface_asset attribute from the TextViewEx styleable set and applies the
 * font that TypefaceLoader.load returns for that asset name; if the load throws, a warning is
 * logged and the attribute scan stops, so the default typeface stays.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.templateapp.activity.StyleableRes;

/**
 * Button whose typeface can be loaded from an asset font
 */
public class ButtonEx extends Button
{

	public ButtonEx(Context context)
	{
		super(context);
	}

	public ButtonEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Here we parse the attrs
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.TextViewEx);
		// Only attributes actually set in the XML or style are iterated, so a button without
		// typeface_asset keeps its default font.
		final int kCount = a.getIndexCount();

		for (int i = 0; i < kCount; i++)
		{
			final int kIndex = a.getIndex(i);


			if (kIndex == StyleableRes.TextViewEx_typeface_asset)
			{
				final String kAssetname = a.getString(kIndex);

				Typeface tf = null;

				try
				{
					tf = TypefaceLoader.load(context, kAssetname);
				}
				catch (final Exception e)
				{
					Logger.warn("ButtonEx", "Invalid asset font:" + kAssetname);
					break;
				}

				setTypeface(tf);

			}
		}

		// Recycling hands the TypedArray back to the pool, so it must not be read after this
		// point.
		a.recycle();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
