/*
 * Reloads the series screen's current tab when the library reports changed data, first refreshing
 * the sync manager.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.repository.LibraryListener;
import com.lorvozo.moviecentral.repository.SyncManager;

class TvSeriesDataListener implements LibraryListener {
  final TvSeriesBrowseFragment fragment;

  TvSeriesDataListener(TvSeriesBrowseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataChanged() {
    // Nothing happens before setupGrid builds the grid or once the fragment has no activity, since
    // reloading reads activity resources.
    if ((fragment.itemGrid == null) || (fragment.getActivity() == null)){
      return;
    }

    // update the sync manager
    SyncManager.getInstance().refresh();
    
    fragment.onTabSelected(fragment.selectedTab);
    return;
  }
}
