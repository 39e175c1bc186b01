/*
 * A section of the all-series grid headed by one section key, holding tiles converted from the
 * given titles by MovieCollection.toSeriesItems.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.moviecentral.views.sectioned.MovieCollection;
import com.lorvozo.moviecentral.views.sectioned.SectionRow;

import java.util.List;

public class TvSeriesSection extends SectionRow {
  final TvSeriesBrowseFragment fragment;

  public TvSeriesSection(TvSeriesBrowseFragment fragment, String text, int columnCount, List titles) {
    super(text, columnCount);
    this.fragment = fragment;

    this.items.addAll(MovieCollection.toSeriesItems(titles));
  }

  @Override
  protected int getVisibleCount() {
    // Every tile counts as visible, so the section never hides any of its titles.
    return items.size();
  }
}
