/*
 * Runs a synchronous search each time its view is created or refreshResults is called. The query
 * comes from the host activity, which must implement SearchHost, and the three result lists come
 * from the subclass's SearchProvider. Movie ids are fed one by one to addEpisode, and the episode
 * and series lists go to onResultsLoaded in one call. Only then is resultsAdapter attached to the
 * list, so the subclass must have built resultsAdapter by the end of onResultsLoaded.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.search.SearchProvider;
import com.lorvozo.smtemplateapptween.R;

import java.util.Iterator;
import java.util.List;

/**
 * The search results screen: searches the host's query through getDataSource(), hands the movie
 * hits to addEpisode and the episode and series hits to onResultsLoaded, then shows the adapter
 * the subclass made and the result count.
 */
public abstract class BaseSearchFragment extends Fragment {

    private static final String LOG_TAG = "BaseSearchFragment";

    protected SearchHost searchRequest;

    protected BaseAdapter resultsAdapter;

    protected abstract SearchProvider getDataSource();

    protected abstract void setResultCount(View view, int numResults);

    protected abstract void addEpisode(String id);

    protected abstract void onResultsLoaded(List episodes, List programs);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // SearchHost, so the failure shows at attach rather than at the first search.
        this.searchRequest = (SearchHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /**
     * Runs the search for the host's current query and shows its results in this view.
     */
    public void onViewCreated(View view) {
        // A null query becomes the empty string, so the provider and the log line never receive
        // null.
        String query = searchRequest.getQuery() == null ? "" : searchRequest.getQuery();
        SearchProvider provider = getDataSource();
        List movieIds = provider.findMovieIds(query);
        List episodes = provider.findEpisodes(query);
        List programs = provider.findSeries(query);
        // Every addEpisode call happens before onResultsLoaded, so a subclass can collect the
        // movie entries first and build its adapter with all results at once.
        for (Iterator i = movieIds.iterator(); i.hasNext(); ) {
            addEpisode((String) i.next());
        }
        onResultsLoaded(episodes, programs);
        Logger.info(LOG_TAG, "Results for " + query + ": " + movieIds.size() + " movies, " + episodes.size()
                + " episodes, " + programs.size() + " series");
        ((ListView) view.findViewById(R.id.search_results_list)).setAdapter(resultsAdapter);
        // The count is the sum of all three lists; for example, 2 movies, 3 episodes and 1 series
        // give 6.
        setResultCount(view, movieIds.size() + episodes.size() + programs.size());
    }

    /**
     * Searches again for the host's query, which has changed.
     */
    public void refreshResults() {
        // Reuses the whole search path on the current view. getView is null before onCreateView
        // and after the view is destroyed, so call this only while the view exists.
        onViewCreated(getView());
    }

    protected ImageLoader getImageLoader() {
        // Unlike SMTweenBaseFragment, this reaches the loader through the activity's Application
        // cast to AppContext, so that Application must be an AppContext.
        return ((AppContext) getActivity().getApplication()).getImageLoader();
    }
}
