/*
 * Kinds of suggestion row; a row's type name tells which JSON form its data holds.
 */
package com.lorvozo.smlib.search;

/**
 * The kind of a suggestion row; its name is the cursor's type column. EPISODE rows (movies and
 * episodes) carry a SearchSuggestion, SERIES rows a SearchResult.
 */
public enum SearchResultType {
    /**
     * Used for both movies and episodes; SearchSuggestion.isMovie tells them apart.
     */
    EPISODE,
    SERIES
}
