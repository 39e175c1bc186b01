/*
 * Exposes the vertical pager to accessibility services. It reports the pager's class name and
 * marks the pager scrollable only when the adapter has more than one page. It offers forward and
 * backward scroll actions only when a neighbouring page exists. performAccessibilityAction repeats
 * the same bounds checks on the pager's adapter and currentItem, so each action it advertises is
 * one it will carry out.
 */
package com.lorvozo.moviecentral.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    
    final VerticalViewPager pager;
    
    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void onInitializeAccessibilityEvent(View host, 
            AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Replaces whatever class name super set, so events name VerticalViewPager.
        event.setClassName(VerticalViewPager.class.getName());
    }
    
    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        // Scrollable only with two or more pages; a null adapter or a single page leaves it not
        // scrollable.
        info.setScrollable(pager.adapter != null 
                && pager.adapter.getCount() > 1);
        // Forward needs a next page: with 5 pages, items 0 to 3 qualify and item 4 does not.
        if (pager.adapter != null 
                && pager.currentItem >= 0 
                && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        // Backward needs a previous page within range: with 5 pages, items 1 to 4 qualify and item
        // 0 does not.
        if (pager.adapter != null 
                && pager.currentItem > 0 
                && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }
    
    /**
     * support-v4 r7 has no performAccessibilityAction to override, so the pager calls this from
     * its own View.performAccessibilityAction after the platform declines the action.
     */
    public boolean performAccessibilityAction(View host, int action,
            Bundle bundle) {

        // Each case re-checks the bounds used when the node info was built and returns false
        // rather than moving past either end; at the last page, for example, forward returns false
        // and the page stays put.
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (pager.adapter == null 
                        || pager.currentItem < 0 
                        || pager.currentItem >= pager.adapter.getCount() - 1) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem + 1);
                return true;
            }
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (pager.adapter == null 
                        || pager.currentItem <= 0 
                        || pager.currentItem >= pager.adapter.getCount()) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem - 1);
                return true;
            }
        }
        // Any other action is declined.
        return false;
    }
}
