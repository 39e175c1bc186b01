/*
 * Shows the movie catalogue as a sectioned tile list, filtered by a category spinner. onCreateView
 * builds the MovieCollection, the TileAdapter and the spinner. Each spinner pick calls
 * selectSubnav, which clears the collection, refills it with one of three layouts and notifies the
 * tile adapter. Tile taps come back through MovieItemListener. Cache changes come through
 * ContentChangeListener, which replays the saved selectedPosition.
 */
package com.lorvozo.moviecentral.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;

import com.lorvozo.moviecentral.FeedEntry;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.FilterSpinnerAdapter;
import com.lorvozo.moviecentral.adapter.TileAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.MovieTitleComparator;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.views.sectioned.HeaderItem;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.LetterSectionRow;
import com.lorvozo.moviecentral.views.sectioned.MovieCollection;
import com.lorvozo.moviecentral.views.sectioned.MovieItem;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;
import com.lorvozo.smtemplateapptween.fragments.BaseBrowseFragment;

import java.util.Collections;
import java.util.List;

public class MovieBrowseFragment extends BaseBrowseFragment {

	private AbsListView listView;
	private TileAdapter adapter;
	Spinner subnavSpinner;
	private FilterSpinnerAdapter subnavAdapter;
	/**
	 * Holds the sections the TileAdapter draws; each show method clears and refills it in place,
	 * so the adapter keeps the same object.
	 */
	MovieCollection movieCollection;
	/**
	 * Category names from the cache manager; a spinner position indexes this list directly.
	 */
	private List subnavItems;

	/**
	 * Last position passed to selectSubnav, starting at 0, and reused when the cache reports a
	 * change.
	 */
	int selectedPosition;

	/**
	 * Adds one HeaderItem over every episode, then one MovieItem row per feed entry, each sized to
	 * the collection's column count.
	 */
	private void showContinueWatching() {
		movieCollection.clear();
		HeaderItem cw = new HeaderItem(getActivity().getResources().getString(
				R.string.continue_watching), MovieCentralCacheManager
				.getInstance().getAllEpisodes(), movieCollection
				.getColumnCount());

		movieCollection.addSection(cw);

		for (FeedEntry fe : (List<FeedEntry>) MovieCentralCacheManager.getInstance().getMovies()) {
			MovieItem mi = new MovieItem(fe.title, movieCollection
					.getColumnCount(), fe.items);
			if (mi != null)
				movieCollection.addSection(mi);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills one LetterSectionRow with the episodes whose group matches the category name at that
	 * position, sorted by MovieTitleComparator first.
	 */
	@SuppressWarnings("unchecked")
	private void showCategory(final int position) {
		movieCollection.clear();

		List list = PlaybackHelper.filterByGroup(
				MovieCentralCacheManager.getInstance().getAllEpisodes(),
				(String) subnavItems.get(position));

		Collections.sort(list, new MovieTitleComparator());

		movieCollection.addSection(new LetterSectionRow(movieCollection, (String) subnavItems.get(position), list, movieCollection.getColumnCount()));

		adapter.notifyDataSetChanged();
	}

	private void setupAdapter() {
		adapter = new TileAdapter(this.getActivity(), movieCollection, getImageLoader(),
				new MovieItemListener(this));
		listView.setAdapter(adapter);
		// The cache manager calls back here when its data changes, so the list follows new
		// content.
		MovieCentralCacheManager.getInstance().setMovieListener(
				new ContentChangeListener(this));

	}

	private void rebuildMovies() {
		movieCollection.rebuild();
	}

	/**
	 * Only notifies the spinner adapter; the tile list is refilled by selectSubnav.
	 */
	protected void refresh() {
		subnavAdapter.notifyDataSetChanged();
	}

	protected void selectSubnav(int position) {
		selectedPosition = position;
		String name = (String) subnavItems.get(position);

		// Fast scroll is off by default and is turned on only for the letter-grouped All Movies
		// view.
		listView.setFastScrollEnabled(false);
		listView.setScrollingCacheEnabled(true);

		// Two names pick fixed layouts and are compared ignoring case; any other name is treated
		// as a category.
		if (name.equalsIgnoreCase("Watch Now")) {
			showContinueWatching();
		} else if (name.equalsIgnoreCase("All Movies")) {
			listView.setFastScrollEnabled(true);
			listView.setScrollingCacheEnabled(true);
			movieCollection.clear();
			movieCollection.groupByLetter(MovieCentralCacheManager
					.getInstance().getAllEpisodes());
			adapter.notifyDataSetChanged();
		} else {
			showCategory(position);
		}
	}

	/**
	 * Maps the tile's asset id to a movie index through the cache manager and launches that index.
	 */
	protected void onMovieClicked(ItemView item) {
		openMovie(MovieCentralCacheManager.getInstance().getMovieIndex(
				item.getAssetId()));
	}

	/**
	 * Toggling changes a section's size, so the collection is rebuilt before the adapter redraws.
	 */
	protected void onExpandClicked(RemovableItem item) {
		item.toggle();
		rebuildMovies();
		adapter.notifyDataSetChanged();
	}

	protected void openMovie(int position) {
		MovieLauncher.launch(this.getActivity(), position);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(
				R.layout.fragment_moviecentral_browse_video_movies, container,
				false);

		// Must exist before setupAdapter, which hands it to the TileAdapter; the column count
		// comes from a resource.
		movieCollection = new MovieCollection(getActivity().getResources()
				.getInteger(R.integer.row_column_num));

		listView = (AbsListView) rootView
				.findViewById(R.id.movies_landing_items_list);

		// Loaded before the spinner listener is attached, because every selection reads this list.
		subnavItems = MovieCentralCacheManager.getInstance().getCategories();

		setupAdapter();

		subnavSpinner = ((Spinner) rootView
				.findViewById(R.id.movies_subnavigation_spinner));
		subnavAdapter = new FilterSpinnerAdapter(this.getActivity(), subnavItems);
		subnavSpinner.setAdapter(subnavAdapter);

		subnavSpinner
				.setOnItemSelectedListener(new SubnavItemSelectedListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
