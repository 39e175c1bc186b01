/*
 * Turns a tapped search suggestion into navigation. The adapter's "view more" row opens full
 * results for the current query text. Episode rows open the episode, and every other row opens its
 * series. The search item collapses afterwards.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.app.Activity;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.SearchView;

import com.lorvozo.smlib.search.SearchResult;
import com.lorvozo.smlib.search.SearchResultType;
import com.lorvozo.smlib.search.SearchSuggestion;
import com.lorvozo.smtemplateapptween.adapter.SuggestionAdapter;

class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    private final SuggestionAdapter adapter;
    private final Activity activity;
    private final SearchView searchView;
    private final MenuItem item;

    SearchSuggestionListener(SuggestionAdapter adapter, Activity activity, SearchView searchView, MenuItem item) {
        this.adapter = adapter;
        this.activity = activity;
        this.searchView = searchView;
        this.item = item;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // False keeps SearchView's default handling of keyboard selection.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // Column 5 of the cursor holds the result type and column 4 a serialized payload; which
        // parser reads column 4 depends on that type.
        Cursor cursor = (Cursor) this.adapter.getItem(position);
        // The view-more row carries no payload of its own, so the search uses the text still in
        // the query field.
        if (position == this.adapter.getViewMoreIndex()) // view more
        {
            SearchNavigator.showSearchResults(this.activity, this.searchView.getQuery().toString());
        } else {
            if (SearchResultType.EPISODE.toString().equals(cursor.getString(5))) {
                SearchSuggestion suggestion = SearchSuggestion.parse(cursor.getString(4));
                String seriesId = suggestion.getSeriesId();
                String episodeId = suggestion.getEpisodeId();

                SearchNavigator.showEpisode(this.activity, seriesId, episodeId);
            } else {
                String seriesId = SearchResult.parse(cursor.getString(4)).getSeriesId();

                SearchNavigator.showSeries(this.activity, seriesId);
            }
        }

        // Runs for all three branches, so the action view closes whatever was tapped.
        this.item.collapseActionView();

        // True stops SearchView from applying its default action, such as writing the suggestion
        // into the query or launching a search intent.
        return true;
    }
}
