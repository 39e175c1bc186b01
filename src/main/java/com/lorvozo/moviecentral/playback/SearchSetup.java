/*
 * Wires the action-bar SearchView and routes search requests to screens through MovieLauncher.
 * setupSearchMenu always attaches the searchable info, the expand listener and the long-click and
 * hover blockers. The adapter, styling and remaining listeners are installed only when search is
 * available. Those listeners call back into resetSearch and openSearchQuery. handleSearchIntent
 * turns an incoming intent into opening full results, a movie, an episode or a series.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.MovieCentralShawGo;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.SearchSuggestionAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smtemplateapptween.search.SearchParams;
import com.xtreme.rest.utils.StringUtils;

public class SearchSetup {

	/**
	 * The hint starts with three spaces, and the middle one (index 1 to 2) is replaced by the
	 * search icon as an ImageSpan. The icon is square at 1.25 times the text size, truncated: a 16
	 * px text size gives a 20 px icon.
	 */
	private static CharSequence buildHintWithIcon(Context c, AutoCompleteTextView tv, CharSequence hint) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
        ssb.append(hint);
        Drawable d = c.getResources().getDrawable(R.drawable.actionbar_search);
        int imageHeight = (int)(tv.getTextSize() * 1.25);
        d.setBounds(0, 0, imageHeight, imageHeight);
        ImageSpan span = new ImageSpan(d);
        ssb.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
	
	protected static void resetSearch(Activity activity) {
		MovieLauncher.onSearchUnavailable(activity);
	}
	
	/**
	 * The SearchableInfo is looked up for the activity's component and shared by the view and the
	 * suggestion adapter.
	 */
	public static void setupSearchMenu(final Activity activity, final SearchParams searchParams, final MenuItem searchItem, final ImageLoader imageLoader, final SearchView searchView) {
		SearchManager searchManager = (SearchManager)activity.getSystemService(Activity.SEARCH_SERVICE);
		SearchableInfo searchableInfo = searchManager.getSearchableInfo(activity.getComponentName());

		searchView.setSearchableInfo(searchableInfo);
		searchItem.setOnActionExpandListener(new SearchExpandListener(activity));
		searchView.setOnLongClickListener(new LongClickBlocker());
		searchView.setOnHoverListener(new HoverBlocker());
		if (AppContext.getInstance().isSearchAvailable()) {
			// The Application is cast to the app's own class, which builds the suggestion adapter.
			SearchSuggestionAdapter suggestions = ((MovieCentralShawGo)activity.getApplication()).createSearchSuggestionAdapter(activity, searchView, imageLoader, searchableInfo);
			searchView.setSuggestionsAdapter(suggestions);
			suggestions.setDropDownBackground();
			searchView.setIconified(true);
			// The query field and close button are framework views, found by resolving their
			// android:id names at run time.
			AutoCompleteTextView searchText = (AutoCompleteTextView)searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
			searchText.setTextColor(activity.getResources().getColor(R.color.actionbar_title_color));
			searchText.setHint(buildHintWithIcon(activity, searchText, activity.getString(R.string.search_hint)));
			ImageView closeButton = (ImageView)searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
			closeButton.setImageResource(R.drawable.ic_actionbar_x_blue);
			
			searchView.setOnSearchClickListener(new SearchClickListener(searchView));
			searchView.setOnQueryTextListener(new SearchQueryListener(searchItem, activity));
			searchView.setOnSuggestionListener(new SearchSuggestionListener(suggestions, activity, searchView, searchItem));
			searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(searchItem, searchView));
			
			suggestions.initialize(activity, searchParams);
		}
	}
	
	protected static void openSearchQuery(Activity activity, String query) {
		MovieLauncher.openSearchResults(activity, query);
	}
	
	public static void handleSearchIntent(Context context, Intent intent) {
		// The sign-in that onSearchUnavailable opens answers here too: the menu is built again, so
		// that the search is set up for the new login state.
		((Activity)context).invalidateOptionsMenu();
		// A viewMore intent opens full results for searchResultQuery; other intents are routed by
		// their series, episode and movie extras.
		if (intent.getBooleanExtra("viewMore", false)) {
			MovieLauncher.openSearchResults(context, intent.getStringExtra("searchResultQuery"));
		} else {
			String seriesId = intent.getStringExtra("searchResultSeriesName");
			String episodeId = intent.getStringExtra("searchResultEpisodeId");
			boolean isMovie = intent.getBooleanExtra("searchResultIsMovie", false);
			
			// An episode id opens a title only with a series id or the movie flag, e.g. episode id
			// plus isMovie true opens the movie, and episode id plus series id with isMovie false
			// opens the episode.
			if (!StringUtils.isEmpty(episodeId) && (!StringUtils.isEmpty(seriesId) || isMovie)) {
				
				// Movies open by their index in the movie list, found through the cached movie's
				// asset id. The context must be an Activity on this path.
				if (isMovie) {
					SMEpisode movie = MovieCentralCacheManager.getInstance().getEpisodeById(episodeId);
					int position = MovieCentralCacheManager.getInstance().getMovieIndex(movie.getAssetId());
					
					MovieLauncher.openMovie((Activity)context, position);
				} else {
					MovieLauncher.openEpisode(context, seriesId, episodeId);
				}
			} else if (!StringUtils.isEmpty(seriesId)) {
				MovieLauncher.openSeries(context, seriesId);
			}
		}
	}
	
}
