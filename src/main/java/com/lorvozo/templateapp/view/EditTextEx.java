/*
 * EditText that applies an asset font named by the typeface_asset attribute of the TextViewEx
 * styleable set, loaded through TypefaceLoader; a failed load is logged and ends the attribute
 * scan. The galaxy_s3_font_size_name attribute is matched but has no effect.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.templateapp.activity.StyleableRes;

/**
 * EditText whose typeface can be loaded from an asset font
 */
public class EditTextEx extends EditText
{
	public EditTextEx(Context context)
	{
		super(context);
	}
	
	public EditTextEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Here we parse the attrs
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.TextViewEx);
		// Counts only the attributes present on this view, so absent ones are never visited.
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
					Logger.warn("EditTextEx", "Invalid asset font:" + kAssetname);
					break;
				}
				
				setTypeface(tf);
			}
			else if (kIndex == StyleableRes.TextViewEx_galaxy_s3_font_size_name)
			{
				// Attribute is recognised but not applied
			}
		}
		
		// The TypedArray must be recycled exactly once and must not be used afterwards.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
