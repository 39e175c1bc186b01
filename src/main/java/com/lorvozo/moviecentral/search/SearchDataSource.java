/*
 * A lazily created singleton holds three snapshot lists that buildIndex refills from the cache;
 * every public method that reads or replaces them is synchronized, so a rebuild never overlaps a
 * search. All lookups go through findTitles, a case-insensitive substring match on titles, called
 * with no limit by the provider methods and with a per-kind cap by getSuggestions, whose rows fill
 * a MatrixCursor shaped by COLUMNS.
 */
package com.lorvozo.moviecentral.search;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.search.SearchProvider;
import com.lorvozo.smlib.search.SearchResult;
import com.lorvozo.smlib.search.SearchResultType;
import com.lorvozo.smlib.search.SearchSuggestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The search index over the loaded catalogue (movies, series and episodes), rebuilt by the cache
 * once all three feeds are in. It answers the suggestion provider and the results screen.
 */
public class SearchDataSource implements SearchProvider {

    private static final String LOG_TAG = "SearchDataSource";

    /**
     * Suggestion columns: 1 the series or movie title, 2 the episode title, 3 the asset id, 4 the
     * serialized SearchSuggestion or SearchResult, 5 the SearchResultType name.
     */
    public static final String[] COLUMNS = { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, "type" };

    /**
     * Suggestions shown per kind (movies, series, episodes) while typing.
     */
    private static final int SUGGESTIONS_PER_TYPE = 3;

    private static SearchDataSource instance;

    /**
     * Empty until the first buildIndex, so early searches find nothing instead of failing.
     */
    private List movies = new ArrayList();
    private List series = new ArrayList();
    private List episodes = new ArrayList();

    public static synchronized SearchDataSource getInstance() {
        if (instance == null) {
            instance = new SearchDataSource();
        }
        return instance;
    }

    /**
     * Takes a copy of the cache's movies, series and episodes, so that searching never sees a feed
     * half parsed.
     */
    public synchronized void buildIndex(AppContext app) {
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // The movie snapshot comes from getAllEpisodes, which is why movie entries are handled as
        // SMEpisode below.
        this.movies = new ArrayList(cache.getAllEpisodes());
        this.series = new ArrayList(cache.getSeriesList());
        this.episodes = new ArrayList(cache.getEpisodeList());
        Logger.info(LOG_TAG, "Index built: " + movies.size() + " movies, " + series.size() + " series, "
                + episodes.size() + " episodes");
    }

    private static boolean matches(String title, String query) {
        // Only the title is lower-cased here, since normalize already lower-cased the query; a
        // null title never matches.
        return title != null && title.toLowerCase(Locale.getDefault()).contains(query);
    }

    private static String normalize(String query) {
        // A null query becomes empty; "  Star " becomes "star".
        return query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
    }

    private List findTitles(List titles, String query, int max) {
        List found = new ArrayList();
        String text = normalize(query);
        // A blank query matches nothing rather than every title.
        if (text.length() == 0) {
            return found;
        }
        // Stops once found reaches max; -1 never equals a size, so it means no limit. With max 3
        // and five matches, the first three in list order are kept.
        for (Iterator i = titles.iterator(); i.hasNext() && found.size() != max; ) {
            Object title = i.next();
            // Anything not SMSeries is read as SMEpisode, which covers both the movie and episode
            // snapshots.
            if (matches(title instanceof SMSeries ? ((SMSeries) title).getTitle() : ((SMEpisode) title).getTitle(), text)) {
                found.add(title);
            }
        }
        return found;
    }

    @Override
    public synchronized List findMovieIds(String query) {
        List ids = new ArrayList();
        // Movies are reported by asset id, not as objects.
        for (Iterator i = findTitles(movies, query, -1).iterator(); i.hasNext(); ) {
            ids.add(((SMEpisode) i.next()).getAssetId());
        }
        return ids;
    }

    @Override
    public synchronized List findEpisodes(String query) {
        return findTitles(episodes, query, -1);
    }

    @Override
    public synchronized List findSeries(String query) {
        return findTitles(series, query, -1);
    }

    /**
     * Movie rows first, then series, then episodes. A movie row has its title in column 1 and no
     * episode title; an episode row has its series name and its own title.
     */
    @Override
    public synchronized Cursor getSuggestions(String query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // The _ID counter runs across all three groups: three movie, two series and three episode
        // matches give ids 0 to 7.
        int id = 0;
        for (Iterator i = findTitles(movies, query, SUGGESTIONS_PER_TYPE).iterator(); i.hasNext(); ) {
            SMEpisode movie = (SMEpisode) i.next();
            // A movie is tagged EPISODE, matching its SMEpisode type, and its empty column 2 gives
            // it no second line.
            cursor.addRow(new Object[] { id++, movie.getTitle(), "", movie.getAssetId(),
                    new SearchSuggestion(movie).toString(), SearchResultType.EPISODE.toString() });
        }
        for (Iterator i = findTitles(series, query, SUGGESTIONS_PER_TYPE).iterator(); i.hasNext(); ) {
            SMSeries show = (SMSeries) i.next();
            // Series rows carry a SearchResult as extra data, where movie and episode rows carry a
            // SearchSuggestion.
            cursor.addRow(new Object[] { id++, show.getTitle(), "", show.getAssetId(),
                    new SearchResult(show).toString(), SearchResultType.SERIES.toString() });
        }
        for (Iterator i = findTitles(episodes, query, SUGGESTIONS_PER_TYPE).iterator(); i.hasNext(); ) {
            SMEpisode episode = (SMEpisode) i.next();
            cursor.addRow(new Object[] { id++, episode.getSeriesName(), episode.getTitle(), episode.getAssetId(),
                    new SearchSuggestion(episode).toString(), SearchResultType.EPISODE.toString() });
        }
        return cursor;
    }
}
