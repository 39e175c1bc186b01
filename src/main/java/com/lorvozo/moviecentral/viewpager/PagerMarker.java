package com.lorvozo.moviecentral.viewpager;

/**
 * Listener of a VerticalViewPager (set with setOnFilperListener) told of page changes.
 */
public interface PagerMarker {

    void onPageChanged(int position);
}
