/*
 * Single-method callback taking a page position as an int.
 */
package com.lorvozo.moviecentral.viewpager;

/**
 * Listener of a VerticalViewPager (set with setOnFlipperListener); onPageChanged takes the page of
 * the browse screen that holds the pager.
 */
public interface OnFlipperListener {

    void onPageChanged(int position);
}
