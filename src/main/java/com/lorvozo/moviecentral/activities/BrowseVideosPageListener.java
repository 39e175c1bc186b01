/*
 * Keeps the browse activity's action-bar navigation in step with its ViewPager. When a page is
 * selected, the matching navigation item is selected, and the fragment at adapter position 0 is
 * told the new position. That fragment must be a FeaturedFragment, or the cast fails.
 */
package com.lorvozo.moviecentral.activities;

import android.support.v4.view.ViewPager;

import com.lorvozo.moviecentral.fragments.FeaturedFragment;

class BrowseVideosPageListener implements ViewPager.OnPageChangeListener {

    final MovieCentralBrowseVideosActivity activity;

    BrowseVideosPageListener(MovieCentralBrowseVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.getActionBar().setSelectedNavigationItem(position);
        FeaturedFragment fragment = (FeaturedFragment) activity.adapter.getItem(0);
        fragment.onPageChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
