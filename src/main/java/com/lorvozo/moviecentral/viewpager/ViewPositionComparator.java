/*
 * Sorts pager children so page views come first in adapter position order and decor views come
 * last.
 */
package com.lorvozo.moviecentral.viewpager;

import android.view.View;

import java.util.Comparator;

class ViewPositionComparator implements Comparator<View> {
    
    @Override
    public int compare(View object1, View object2) {
        return compareViews(object1, object2);
    }
    
    public int compareViews(View v1, View v2) {
        final PagerLayoutParams llp1 = (PagerLayoutParams) v1.getLayoutParams();
        final PagerLayoutParams llp2 = (PagerLayoutParams) v2.getLayoutParams();
        // Decor status is compared first; a decor view against a page at position 0 returns 1.
        return llp1.isDecor != llp2.isDecor ? llp1.isDecor ? 1 : -1 
                : llp1.position - llp2.position;
    }
}
