package com.lorvozo.moviecentral.contentproviders;

import com.lorvozo.moviecentral.search.SearchDataSource;
import com.lorvozo.smtemplateapptween.provider.BaseSuggestionProvider;

/**
 * The class extending the general suggestion search backend with specific variables for the
 * application it serves.
 */
public class MovieCentralSuggestionProvider extends BaseSuggestionProvider {

    @Override
    protected String getAuthority() {
        // Must match the authority declared for this provider in the manifest, or suggestion
        // queries won't reach it.
        return "com.lorvozo.moviecentral.contentproviders.MovieCentralSuggestionProvider";
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        this.dataSource = SearchDataSource.getInstance();
        // Returning true tells the system the provider loaded.
        return true;
    }
}
