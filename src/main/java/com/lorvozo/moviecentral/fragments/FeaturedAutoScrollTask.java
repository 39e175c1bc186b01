/*
 * Runnable posted to the featured pager's message queue that moves the pager to its first page
 * when run.
 */
package com.lorvozo.moviecentral.fragments;

class FeaturedAutoScrollTask implements Runnable {
  final FeaturedFragment fragment;

  FeaturedAutoScrollTask(FeaturedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.pager.setCurrentItem(0);
  }
}
