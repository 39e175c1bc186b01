/*
 * Subclass of the shared radio group whose only change is an empty disableAnimation override.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvozo.templateapp.view.BaseRadioGroup;

public class RadioGroup extends BaseRadioGroup {

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Intentionally does nothing.
    @Override
    protected void disableAnimation() {
    }

}
