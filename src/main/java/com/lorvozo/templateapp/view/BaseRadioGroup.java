/*
 * RadioGroup that clears its LayoutTransition at construction through the overridable
 * disableAnimation hook.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that drops its layout animation when built; subclasses may replace that hook.
 */
public class BaseRadioGroup extends RadioGroup
{
	public BaseRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Called from the constructor, so an override runs before the subclass's own field
		// initializers and cannot rely on them.
		disableAnimation();
	}

	protected void disableAnimation()
	{
		setLayoutTransition(null);
	}
}
