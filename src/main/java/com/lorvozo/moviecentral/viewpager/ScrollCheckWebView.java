/*
 * WebView that reports whether its content can still scroll vertically in a given direction.
 */
package com.lorvozo.moviecentral.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollCheckWebView extends WebView {
    
    public ScrollCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public boolean canScrollInDirection(int direction) {
        final int offset = computeVerticalScrollOffset(); 
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent(); 
        if (range == 0) {
            return false;
        }
        // A negative direction asks about scrolling up, any other asks about down; with a range of
        // 500, an offset of 498 can still scroll down but 499 cannot.
        return direction < 0 ? 
                offset > 0 : 
                offset < range - 1; 
    }
}
