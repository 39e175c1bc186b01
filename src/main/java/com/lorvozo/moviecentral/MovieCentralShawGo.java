/*
 * Application context that plugs this app's own pieces into the shared template. It builds the
 * AppConfig, the episode repository, the data provider, the analytics tracker, the search adapters
 * and the parental-control, message, transparent and about dialogs and fragments. Every create
 * method returns a new object, except createRepository, which returns
 * MovieCentralCacheManager.getInstance(). It also rewrites URLs with the app name from resources
 * and restarts the app at its splash screen.
 */
package com.lorvozo.moviecentral;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.widget.SearchView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;
import com.lorvozo.moviecentral.adapter.SearchSuggestionAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.fragments.AboutDialog;
import com.lorvozo.moviecentral.catalog.AppDataProvider;
import com.lorvozo.moviecentral.catalog.DialogOptions;
import com.lorvozo.moviecentral.catalog.ParentalControlCreateDialog;
import com.lorvozo.moviecentral.catalog.ParentalControlRatingDialog;
import com.lorvozo.moviecentral.catalog.TransparentDialog;
import com.lorvozo.moviecentral.fragments.ParentalControlCreateFragment;
import com.lorvozo.moviecentral.catalog.ParentalControlDialog;
import com.lorvozo.moviecentral.fragments.ParentalRatingFragment;
import com.lorvozo.moviecentral.playback.AnalyticsTracker;
import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.smlib.model.EpisodeStore;
import com.lorvozo.smtemplateapptween.AppContext;
import com.lorvozo.smtemplateapptween.adapter.BaseSearchAdapter;
import com.lorvozo.templateapp.dialogs.BaseAboutDialog;
import com.lorvozo.templateapp.dialogs.BaseParentalControlDialog;
import com.lorvozo.templateapp.dialogs.RatingDialog;
import com.lorvozo.templateapp.dialogs.BaseTransparentDialog;
import com.lorvozo.templateapp.dialogs.DataProvider;
import com.lorvozo.templateapp.dialogs.BaseParentalControlCreateFragment;
import com.lorvozo.templateapp.dialogs.BaseParentalRatingFragment;
import com.lorvozo.templateapp.dialogs.PinDialog;

public class MovieCentralShawGo extends AppContext {
    /**
     * Tablets get the tablet layout before the adapter is returned; phones keep the adapter's
     * default layout.
     */
    public SearchSuggestionAdapter createSearchSuggestionAdapter(Context context, SearchView searchView, ImageLoader imageLoader,
            SearchableInfo searchableInfo) {
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(
                context, searchView, imageLoader, searchableInfo);
        if (isTablet()) {
            adapter.useTabletLayout();
        }
        return adapter;
    }
    
    @Override
    public AnalyticsBase createAnalyticsTracker() {
        return new AnalyticsTracker();
    }
    
    @Override
    public String rewriteUrl(String url) {
        // String.replace swaps every case-sensitive match, so "/moviecentral/a/moviecentral" gets
        // two copies of the app_name string, while "MovieCentral" is left alone.
        return url.replace("moviecentral", getResources().getString(R.string.app_name));
    }
    
    @Override
    public void restartApp() {
        // The application context has no task of its own, so NEW_TASK is needed; with CLEAR_TASK
        // any existing task is cleared and the splash activity becomes the new root.
        Intent topIntent = new Intent(getApplicationContext(), MovieCentralSplashActivity.class);
        topIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(topIntent);
    }
    
    @Override
    public BaseSearchAdapter createSearchAdapter(Context context, SearchView searchView,
            ImageLoader imageLoader, SearchableInfo searchableInfo) {
        // Search goes through the suggestion adapter, so the tablet layout choice applies here
        // too.
        return createSearchSuggestionAdapter(context, searchView, imageLoader, searchableInfo);
    }

    @Override
    public void initConfig() {
        // Builds the config object from app resources; nothing here calls loadConfig on it.
        appConfig = new AppConfig(getResources());
    }

    @Override
    public EpisodeStore createRepository() {
        // Returns the cache manager's getInstance() result instead of constructing a repository.
        return MovieCentralCacheManager.getInstance();
    }
    
    @Override
    public DataProvider createDataProvider() {
        return new AppDataProvider();
    }
    
    @Override
    public RatingDialog createParentalControlRatingDialog() {
        return new ParentalControlRatingDialog();
    }
    
    @Override
    public BaseParentalRatingFragment createParentalRatingFragment() {
        return new ParentalRatingFragment();
    }

    public DialogOptions createMessageDialog() {
        return new DialogOptions();
    }

    @Override
    public BaseTransparentDialog createTransparentDialog() {
        return new TransparentDialog();
    }

    @Override
    public BaseParentalControlCreateFragment createParentalControlCreateFragment() {
        return new ParentalControlCreateFragment();
    }

    @Override
    public PinDialog createParentalControlDialog() {
        return new ParentalControlDialog();
    }

    @Override
    public BaseAboutDialog createAboutDialog() {
        return new AboutDialog();
    }

    @Override
    public BaseParentalControlDialog createParentalControlCreateDialog() {
        return new ParentalControlCreateDialog();
    }
}
