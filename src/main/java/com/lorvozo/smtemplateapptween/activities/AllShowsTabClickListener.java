/*
 * Phone tab-strip click handler that moves the browse pager to page 1, the all-shows page,
 * whenever its tab view is tapped.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.view.View;

class AllShowsTabClickListener implements  View.OnClickListener {
    final BrowseVideoActivity browseVideoActivity;

    AllShowsTabClickListener( BrowseVideoActivity activity ) {
        browseVideoActivity = activity;
    }

    @Override
    public void onClick(View v) {
        browseVideoActivity.viewPager.setCurrentItem(1);
    }
}
