/*
 * Adds the search suggestion factory to the Application chain above TemplateAppContext. The
 * template name createSuggestionAdapter forwards to the createSearchAdapter hook, which returns
 * null here and must be overridden by the app.
 */
package com.lorvozo.smtemplateapptween;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.widget.SearchView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smtemplateapptween.adapter.BaseSearchAdapter;
import com.lorvozo.smtemplateapptween.adapter.SuggestionAdapter;

/**
 * Tween layer of the Application: the search suggestion adapter, built by the app's hook.
 */
public class TweenApplication extends TemplateAppContext {

    /** Hook: the app's suggestion adapter. */
    public BaseSearchAdapter createSearchAdapter(Context context, SearchView searchView,
            ImageLoader imageLoader, SearchableInfo searchableInfo) {
        // Null by default, which makes createSuggestionAdapter return null as well.
        return null;
    }

    public SuggestionAdapter createSuggestionAdapter(Activity activity, SearchView searchView, ImageLoader imageLoader,
            SearchableInfo searchableInfo) {
        // The cast throws ClassCastException if the hook returns a BaseSearchAdapter that is not a
        // SuggestionAdapter; a null result passes through unchanged.
        return (SuggestionAdapter) createSearchAdapter(activity, searchView, imageLoader, searchableInfo);
    }
}
