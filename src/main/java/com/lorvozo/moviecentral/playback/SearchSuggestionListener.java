package com.lorvozo.moviecentral.playback;

import android.app.Activity;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.SearchView;

import com.lorvozo.moviecentral.adapter.SearchSuggestionAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.search.SearchResult;
import com.lorvozo.smlib.search.SearchResultType;
import com.lorvozo.smlib.search.SearchSuggestion;
import com.xtreme.rest.utils.StringUtils;

class SearchSuggestionListener implements SearchView.OnSuggestionListener {

	private final SearchSuggestionAdapter suggestions;
	private final Activity activity;
	private final SearchView searchView;
	private final MenuItem menuItem;
	
	SearchSuggestionListener(SearchSuggestionAdapter suggestions, Activity activity, SearchView searchView, MenuItem menuItem) {
		this.suggestions = suggestions;
		this.activity = activity;
		this.searchView = searchView;
		this.menuItem = menuItem;
	}
	
	/**
	 * The "view more" row opens full results for the text typed so far. For other rows, cursor
	 * column 5 holds the result type. Episode rows carry a serialized suggestion in column 4, and
	 * other rows a serialized series result. The item collapses in every case, and true
	 * suppresses the SearchView's default suggestion handling.
	 */
	@Override
	public boolean onSuggestionClick(int position) {
		Cursor cursor = (Cursor)suggestions.getItem(position);
		
		if (position == suggestions.getViewMoreIndex()) {
			SearchSetup.openSearchQuery(activity, searchView.getQuery().toString());
		} else {
			if (SearchResultType.EPISODE.toString().equals(cursor.getString(5))) {
				SearchSuggestion ss = SearchSuggestion.parse(cursor.getString(4));
				String seriesId = ss.getSeriesId();
				String episodeId = ss.getEpisodeId();
				
				if (!StringUtils.isEmpty(episodeId)) {
					// Movies need only the episode id. Regular episodes also need a series id, or
					// nothing opens.
					if (ss.isMovie()) { //Movie
						SMEpisode movie = MovieCentralCacheManager.getInstance().getEpisodeById(episodeId);
						int index = MovieCentralCacheManager.getInstance().getMovieIndex(movie.getAssetId());
						MovieLauncher.openMovie(activity, index);
					} else {
						if (!StringUtils.isEmpty(seriesId)) {
							MovieLauncher.openEpisode(activity, seriesId, episodeId);
						}
					}
				}
			} else {  //Series
				String seriesId = SearchResult.parse(cursor.getString(4)).getSeriesId();
				MovieLauncher.openSeries(activity, seriesId);
			}
		}
		
		menuItem.collapseActionView();
		
		return true;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}
	
}
