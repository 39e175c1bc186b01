/*
 * Series browsing screen: a spinner picks between a continue-watching list and an alphabetical
 * all-series grid, both built as sections of one MovieCollection shown through a
 * SeriesTileAdapter. Each reload clears the collection, adds the chosen tab's sections and then
 * notifies the adapter. selectedTab lets TvSeriesDataListener repeat the same load when the
 * library changes, and tile and expand taps come back through TvSeriesItemListener.
 */
package com.lorvozo.moviecentral.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import com.lorvozo.moviecentral.FeedEntry;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.FilterSpinnerAdapter;
import com.lorvozo.moviecentral.adapter.SeriesTileAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.MovieTitleComparator;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.views.sectioned.ContinueWatchingRow;
import com.lorvozo.moviecentral.views.sectioned.EpisodeRow;
import com.lorvozo.moviecentral.views.sectioned.HeaderRow;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.MovieCollection;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMTitle;
import com.lorvozo.smtemplateapptween.fragments.SMTweenBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TvSeriesBrowseFragment extends SMTweenBaseFragment {
  private AbsListView listView;
  private BaseAdapter adapter;
  private Spinner subnavSpinner;

  MovieCollection itemGrid;
  private FilterSpinnerAdapter subnavAdapter;
  private List subnavItems;
  int selectedTab;

  private void loadAllSeries() {
    listView.setFastScrollEnabled(true);
    itemGrid.clear();
    // Sorts a copy, so the order of the cache's own series list is left as it was.
    List allSeries = new ArrayList(MovieCentralCacheManager.getInstance().getSeriesList());

    Collections.sort(allSeries, new MovieTitleComparator());

    int sectionEnd;

    // Each run of titles sharing a section key becomes one section
    for(int i = 0; i < allSeries.size(); i = sectionEnd) {
      char key = PlaybackHelper.getSectionKey((SMTitle)allSeries.get(i));
      // Expected to return the index just past the run of titles with this key, where the loop
      // continues; a return equal to i would not advance it. With keys A, A, B, i=0 gives
      // sectionEnd 2, then i=2 gives 3.
      sectionEnd = PlaybackHelper.skipSection(allSeries, i, key);
      // subList excludes sectionEnd, so each title lands in exactly one section.
      itemGrid.addSection(new TvSeriesSection(this, String.valueOf(key), itemGrid.getColumnCount(), allSeries.subList(i, sectionEnd)));
    }
  }

  private void loadContinueWatching() {
    listView.setFastScrollEnabled(false);
    itemGrid.clear();
    String header = getActivity().getResources().getString(R.string.continue_watching);
    itemGrid.addSection(new HeaderRow(header, itemGrid.getColumnCount()));

    for (FeedEntry entry : (List<FeedEntry>) MovieCentralCacheManager.getInstance().getSeries()) {
      ContinueWatchingRow sectionRow = new ContinueWatchingRow(entry.title, itemGrid.getColumnCount(), entry.items);
      if (sectionRow != null) {
        itemGrid.addSection(sectionRow);
      }
    }
  }

  private void setupGrid() {
    // Every section is built with this one column count taken from an integer resource.
    itemGrid = new MovieCollection(getActivity().getResources().getInteger(R.integer.row_column_num));
    adapter = new SeriesTileAdapter(getActivity(), itemGrid, getImageLoader(), new TvSeriesItemListener(this));
    listView.setAdapter(adapter);

    // Registered after adapter exists, since a data change reloads the current tab and notifies
    // adapter.
    MovieCentralCacheManager.getInstance().setSeriesListener(new TvSeriesDataListener(this));
  }

  protected void onTabSelected(int position) {
    // Recorded before loading so a later library change reloads the same tab.
    selectedTab = position;
    if(position == 0)
      loadContinueWatching();
    else
      loadAllSeries();

    // Update adapter after loading
    adapter.notifyDataSetChanged();
  }

  protected void onItemClicked(ItemView itemView) {
    // For episode rows, the value from getAssetId is used as the episode id. The series id comes
    // from the cached episode.
    if((itemView instanceof EpisodeRow)){
      SMEpisode episode = MovieCentralCacheManager.getInstance().getEpisodeById(itemView.getAssetId());
      MovieLauncher.openEpisode(getActivity(), episode.getSeriesId(), itemView.getAssetId());
      return;
    }

    // Any other tile is treated as a series, its asset id passed as the series id.
    MovieLauncher.openSeries(getActivity(), itemView.getAssetId());
  }

  protected void onSectionChanged(RemovableItem removableItem) {
    removableItem.toggle();
    // Rebuild follows toggle so the collection reflects the section's new state before the adapter
    // is told to redraw.
    itemGrid.rebuild();
    adapter.notifyDataSetChanged();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_moviecentral_browse_video_tvseries, parent, false);

    subnavSpinner = ((Spinner)root.findViewById(R.id.tvseries_subnavigation_spinner));
    subnavItems = new ArrayList();
    // Order matters: index 0 (watch now) maps to continue watching and index 1 (all series) to the
    // full list in onTabSelected.
    subnavItems.add(getResources().getString(R.string.watch_now));
    subnavItems.add(getResources().getString(R.string.all_series));
    subnavAdapter = new FilterSpinnerAdapter(getActivity(), subnavItems);
    subnavAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown);
    subnavSpinner.setAdapter(subnavAdapter);
    subnavSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    listView = ((AbsListView)root.findViewById(R.id.tvseries_landing_items_list));
    // Called after listView is found, since setupGrid sets the adapter on it.
    setupGrid();
    
    return root;
  }
}
