/*
 * Refreshes a featured page's network logo when featured data changes, skipping pages whose item
 * is still null because the logo lookup reads it.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.repository.ItemChangeListener;

class FeaturedItemDataListener implements ItemChangeListener {
  final FeaturedItemFragment fragment;

  FeaturedItemDataListener(FeaturedItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFeaturedChanged() {
    if (fragment.item != null) {
      fragment.updateChannelLogo();
    }
  }

}
