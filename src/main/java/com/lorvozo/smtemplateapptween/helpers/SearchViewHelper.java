/*
 * Configures an action-bar SearchView and routes search intents to SearchNavigator.
 * setupSearchView always wires the expand listener and swallows long clicks and hovers. Only for
 * logged-in users does it then attach the application's suggestion adapter, restyle the platform's
 * query field and close button, and register the click, query, suggestion and focus listeners. The
 * adapter is initialized last, after every listener is attached. handleSearchIntent reads extras
 * from an incoming intent and opens results, an episode or a series.
 */
package com.lorvozo.smtemplateapptween.helpers;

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
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.ColorIds;
import com.lorvozo.smtemplateapptween.DrawableIds;
import com.lorvozo.smtemplateapptween.StringIds;
import com.lorvozo.smtemplateapptween.TweenApplication;
import com.lorvozo.smtemplateapptween.adapter.SuggestionAdapter;
import com.lorvozo.smtemplateapptween.search.SearchParams;
import com.xtreme.rest.utils.StringUtils;

public class SearchViewHelper {
    /**
     * Builds the hint as three spaces plus the text, then replaces the middle space with the
     * search icon, leaving one space on each side. The icon is square at 1.25 times the text size:
     * 16 px text gives a 20 px icon.
     */
    private static CharSequence buildSearchHint(final Context context, final AutoCompleteTextView searchText, final CharSequence hintString) {
        SpannableStringBuilder searchHint = new SpannableStringBuilder("   ");

        searchHint.append(hintString);

        final Drawable searchIcon = context.getResources().getDrawable(DrawableIds.actionbar_search);
        final int size = (int) (searchText.getTextSize() * 1.25);
        searchIcon.setBounds(0, 0, size, size);

        // Span range 1 to 2 covers exactly the second character, the middle space.
        searchHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return searchHint;
    }

    public static void setupSearchView(final Activity activity, final SearchParams searchParams, final MenuItem searchItem, final ImageLoader imageLoader, final SearchView searchView) {
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up by the activity's own component name.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(activity.getComponentName());
        searchView.setSearchableInfo(searchableInfo);

        // These listeners are attached before the login check, so logged-out users still get the
        // login redirect on expand and no long-click or hover handling.
        final SearchExpandListener expandListener = new SearchExpandListener(activity);
        searchItem.setOnActionExpandListener(expandListener);
        searchView.setOnLongClickListener(new ConsumingLongClickListener());
        searchView.setOnHoverListener(new ConsumingHoverListener());

        // disable auto-suggest for not logged-in users
        if (!AppContext.getInstance().isLoggedIn()) {
            // Logged-out users keep the default look, with no suggestions adapter or query
            // listeners.
            return;
        }

        final TweenApplication application = (TweenApplication) activity.getApplication();
        SuggestionAdapter suggestionAdapter = application.createSuggestionAdapter(activity, searchView, imageLoader, searchableInfo);

        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setIconified(true);

        // set search results widget appearance
        String suggestionTextIdName = "android:id/search_src_text";
        // The platform's query field has no public id, so it is found by resource name, which
        // assumes the platform layout contains a view with that id.
        AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier(suggestionTextIdName, null, null));

        searchText.setTextColor(activity.getResources().getColor(ColorIds.search_input_text_color));
        searchText.setHintTextColor(activity.getResources().getColor(ColorIds.search_hint_text_color));
        searchText.setHint(buildSearchHint(activity, searchText, activity.getString(StringIds.search_hint)));
        searchText.setDropDownBackgroundResource(DrawableIds.search_dropdown_background);

        // The close button is found by name in the same way, then given its own icon.
        int searchBtnId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView searchCloseIcon = (ImageView) searchView.findViewById(searchBtnId);
        searchCloseIcon.setImageResource(DrawableIds.ic_actionbar_x_blue);

        // Only widens the view on open; closing is left to the focus and query listeners below.
        searchView.setOnSearchClickListener(new SearchClickListener(searchView));

        // handle collapse search view when user presses enter in search input
        searchView.setOnQueryTextListener(new SearchQueryListener(searchItem, activity));

        // handle collapse search view when user clicks on suggestion
        searchView.setOnSuggestionListener(new SearchSuggestionListener(suggestionAdapter, activity, searchView, searchItem));

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(searchItem, searchView));

        // Initialized after every listener above is attached.
        suggestionAdapter.initialize(activity, searchParams);
    }

    /**
     * A viewMore extra of true opens results for the stored query. Otherwise an episode opens only
     * when both the episode id and series name are non-empty, a series name alone opens the
     * series, and with neither nothing happens.
     */
    public static void handleSearchIntent(final Context context, final Intent searchIntent) {
        if (searchIntent.getBooleanExtra("viewMore", false)) {
            SearchNavigator.showSearchResults(context, searchIntent.getStringExtra("searchResultQuery"));
        } else {
            final String searchResultSeriesName = searchIntent.getStringExtra("searchResultSeriesName");
            final String searchResultEpisodeId = searchIntent.getStringExtra("searchResultEpisodeId");

            if (!StringUtils.isEmpty(searchResultEpisodeId) && !StringUtils.isEmpty(searchResultSeriesName)) {
                // The series name extra is passed where showEpisode expects the series identifier.
                SearchNavigator.showEpisode(context, searchResultSeriesName, searchResultEpisodeId);
            } else if (!StringUtils.isEmpty(searchResultSeriesName)) {
                SearchNavigator.showSeries(context, searchResultSeriesName);
            }
        }
    }
}
