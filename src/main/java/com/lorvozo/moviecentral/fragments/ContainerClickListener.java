/*
 * Tap handler for a featured page's body: it records an action label built from the title and
 * 1-based position, then opens the matching detail screen.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;

class ContainerClickListener implements View.OnClickListener {
  final FeaturedItemFragment fragment;

  ContainerClickListener(FeaturedItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    OmnitureTrackingHelper.trackActionLabel(fragment.buildTrackingLabel());
    fragment.openDetail();
  }
}
