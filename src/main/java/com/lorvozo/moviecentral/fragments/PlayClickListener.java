/*
 * Play button handler for a featured page; each tap asks that page to play its resolved episode.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
  final FeaturedItemFragment fragment;

  PlayClickListener(FeaturedItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.playEpisode();
  }
}
