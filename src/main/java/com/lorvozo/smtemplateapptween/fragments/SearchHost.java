/*
 * Adds getQuery to the result callbacks; BaseSearchFragment reads it for each search.
 */
package com.lorvozo.smtemplateapptween.fragments;

/**
 * The activity hosting a search fragment: it holds the query and opens the chosen result.
 */
public interface SearchHost extends SearchResultListener {

    String getQuery();
}
