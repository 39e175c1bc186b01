/*
 * Phone tab-strip click handler that moves the browse pager to page 2, the all-videos page,
 * whenever its tab view is tapped.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.view.View;

class AllVideosTabClickListener implements View.OnClickListener {

    final BrowseVideoActivity browseVideoActivity;

    AllVideosTabClickListener( BrowseVideoActivity activity) {
        browseVideoActivity = activity;
    }

    @Override
    public void onClick(View v) {
        browseVideoActivity.viewPager.setCurrentItem(2);
    }
}
