/*
 * Forwards the series screen's spinner selection to onTabSelected, where position 0 loads continue
 * watching and any other position loads all series; a cleared selection leaves the grid as it is.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final TvSeriesBrowseFragment fragment;

  SpinnerSelectionListener(TvSeriesBrowseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    fragment.onTabSelected(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
