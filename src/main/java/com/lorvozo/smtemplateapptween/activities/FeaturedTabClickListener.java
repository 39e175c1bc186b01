/*
 * Phone tab-strip click handler that moves the browse pager back to page 0, the featured page,
 * whenever its tab view is tapped.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.view.View;

class FeaturedTabClickListener implements  View.OnClickListener {
    final BrowseVideoActivity browseVideoActivity;

    FeaturedTabClickListener(BrowseVideoActivity activity ) {
        browseVideoActivity = activity;
    }

    @Override
    public void onClick(View v) {
        browseVideoActivity.viewPager.setCurrentItem(0);
    }
}
