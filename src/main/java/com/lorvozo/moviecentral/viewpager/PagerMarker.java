package com.lorvozo.moviecentral.viewpager;

/**
 * Listener of a VerticalViewPager (set with setOnFilperListener); onPageChanged takes the page of
 * the browse screen that holds the pager.
 */
public interface PagerMarker {

    void onPageChanged(int position);
}
