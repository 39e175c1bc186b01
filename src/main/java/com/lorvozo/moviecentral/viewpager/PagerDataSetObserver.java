/*
 * Bridges adapter notifications to the pager: both a change and an invalidation make the pager run
 * dataSetChanged.
 */
package com.lorvozo.moviecentral.viewpager;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {
    
    final VerticalViewPager pager;
    
    PagerDataSetObserver(VerticalViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }
    
    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
