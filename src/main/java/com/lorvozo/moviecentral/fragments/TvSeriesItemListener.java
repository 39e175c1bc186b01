/*
 * Tile callbacks for the series grid: a tile tap goes to onItemClicked, which opens an episode or
 * series, and an expand tap goes to onSectionChanged, which toggles the row and rebuilds the grid.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.adapter.TileActionListener;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;

class TvSeriesItemListener implements TileActionListener {
  final TvSeriesBrowseFragment fragment;

  TvSeriesItemListener(TvSeriesBrowseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTileClick(ItemView item) {
    fragment.onItemClicked(item);
  }

  @Override
  public void onExpandClick(RemovableItem removableItem) {
    fragment.onSectionChanged(removableItem);
  }
}
