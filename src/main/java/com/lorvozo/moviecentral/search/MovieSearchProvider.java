package com.lorvozo.moviecentral.search;

import com.lorvozo.smlib.search.SearchProvider;

/**
 * The search behind the results screen: the same index the suggestions use.
 */
public class MovieSearchProvider {

    public static SearchProvider getInstance() {
        return SearchDataSource.getInstance();
    }
}
