/*
 * Layout parameters for the pager's children, defaulting to match parent on both axes. The XML
 * constructor also reads a gravity. Package fields hold per-child page state such as position and
 * measure flags.
 */
package com.lorvozo.moviecentral.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class PagerLayoutParams extends ViewGroup.LayoutParams {

    float widthFactor = 0.0f;
    public boolean isDecor;
    public int gravity;
    float extraWidth = 0.0f;
    int position;
    int childIndex;
    boolean needsMeasure;
    
    public PagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }
    
    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        final TypedArray array = context.obtainStyledAttributes(attributeSet, 
                VerticalViewPager.LAYOUT_ATTRS);
        // Index 0 of LAYOUT_ATTRS is read as the gravity, falling back to top when unset.
        gravity = array.getInteger(0, Gravity.TOP);
        array.recycle();
    }
}
