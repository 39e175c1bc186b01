/*
 * Receives refresh notices from the movie cache and tells the featured pager's adapter that its
 * data changed.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.repository.FeaturedListener;

class FeaturedDataListener implements FeaturedListener {
  final FeaturedFragment fragment;

  FeaturedDataListener(FeaturedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataRefreshed() {
    fragment.pagerAdapter.notifyDataSetChanged();
  }
}
