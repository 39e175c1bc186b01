package com.lorvozo.smlib.search;

import android.database.Cursor;

import java.util.List;

/**
 * A search over the loaded catalogue: the suggestion cursor while typing and the full results.
 */
public interface SearchProvider {

    /**
     * Suggestion rows for the typed text, in the column order the suggestion adapters read.
     */
    Cursor getSuggestions(String query);

    /**
     * Asset ids of the movies whose title matches.
     */
    List findMovieIds(String query);

    /**
     * Episodes (SMEpisode, not movies) whose title or series matches.
     */
    List findEpisodes(String query);

    /**
     * Series (SMSeries) whose title matches.
     */
    List findSeries(String query);
}
