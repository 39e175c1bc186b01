package com.lorvozo.moviecentral.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    
    final VerticalViewPager pager;
    
    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void onInitializeAccessibilityEvent(View host, 
            AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }
    
    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        // Scrollable only with an adapter holding at least two pages.
        info.setScrollable(pager.adapter != null 
                && pager.adapter.getCount() > 1);
        // Forward needs a page after the current one; e.g. with 3 pages only items 0 and 1
        // qualify.
        if (pager.adapter != null 
                && pager.currentItem >= 0 
                && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // Backward needs a page before the current one and an index still inside the adapter.
        if (pager.adapter != null 
                && pager.currentItem > 0 
                && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }
    
    @Override
    public boolean performAccessibilityAction(View host, int action,
            Bundle bundle) {
        // The base delegate gets first chance; the pager only handles the action if the base
        // declines it.
        if (super.performAccessibilityAction(host, action, bundle)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // Same bounds as the advertised forward action, so out-of-range requests return
                // false and don't move.
                if (pager.adapter == null 
                        || pager.currentItem < 0 
                        || pager.currentItem >= pager.adapter.getCount() - 1) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem + 1);
                return true;
            }
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (pager.adapter == null 
                        || pager.currentItem <= 0 
                        || pager.currentItem >= pager.adapter.getCount()) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem - 1);
                return true;
            }
        }
        return false;
    }
}
