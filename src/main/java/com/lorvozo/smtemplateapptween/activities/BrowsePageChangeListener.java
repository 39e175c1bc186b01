/*
 * Keeps page tracking and tab selection in step with the browse pager. Each newly selected page is
 * reported to TrackerHelper, but only for pages 1 and 2. The page is then reflected either on the
 * action bar tabs on tablets or on the phone text tabs.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.support.v4.view.ViewPager;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

class BrowsePageChangeListener implements ViewPager.OnPageChangeListener {

    final BrowseVideoActivity browseVideoActivity;

    BrowsePageChangeListener( BrowseVideoActivity activity ) {
        browseVideoActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {// if show all
            TrackerHelper.trackAllShowsPage();
        } else if (position == 2) {// if video all
            TrackerHelper.trackAllVideosPage();
        }
        // Tablets use the action bar navigation tabs built in setupTabs. Phones use the three
        // TextViews, which are only assigned when the device is not a tablet.
        if (((AppContext) browseVideoActivity.getApplication()).isTablet()) {
            browseVideoActivity.getActionBar().setSelectedNavigationItem(position);
        } else {
            browseVideoActivity.highlightTab(position);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


}
