package com.lorvozo.smlib.search;

/**
 * Reads the series result of a suggestion row (the template's name for SearchResult.parse).
 */
public class SearchResultFactory {

    public static SearchResult parse(String text) {
        return SearchResult.parse(text);
    }
}
