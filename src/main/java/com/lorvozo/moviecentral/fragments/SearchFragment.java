/*
 * Collects search hits and shows them through a grid adapter on large screens or a header adapter
 * otherwise. The base class calls addEpisode for each movie id, then onResultsLoaded with the
 * episode and program lists. That method copies all three groups into this fragment's own lists.
 * The type spinner later hands the chosen groups from those lists to the adapter.
 */
package com.lorvozo.moviecentral.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.SearchGridAdapter;
import com.lorvozo.moviecentral.adapter.SearchHeaderAdapter;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.search.SearchDataSource;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.search.SearchProvider;
import com.lorvozo.smtemplateapptween.fragments.BaseSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches through SearchDataSource, and a type spinner re-filters the last loaded results
 * without searching again.
 */
public class SearchFragment extends BaseSearchFragment implements AdapterView.OnItemSelectedListener {

	/**
	 * Copies of the last loaded groups, kept for spinner filtering and refilled on each
	 * onResultsLoaded.
	 */
	List movieResults;
	List episodeResults;
	List programResults;

	/**
	 * Movies found in the cache for the ids passed to addEpisode.
	 */
	List matchedEpisodes;

	public SearchFragment() {
		movieResults = new ArrayList();
		episodeResults = new ArrayList();
		programResults = new ArrayList();

		matchedEpisodes = new ArrayList();
	}

	private void setupSpinner(View view) {

		Spinner spinner = (Spinner) view.findViewById(R.id.search_spinner);

		// Create an ArrayAdapter using the string array and a default
		// spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				view.getContext(), R.array.search_types,
				R.layout.view_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(R.layout.view_spinner_dropdown_search_result);

		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	protected SearchProvider getDataSource() {
		return SearchDataSource.getInstance();
	}

	@Override
	public void onViewCreated(View view) {
		// Cleared whenever a view is made, so matches from an earlier view are not shown again.
		matchedEpisodes.clear();
		super.onViewCreated(view);
		setupSpinner(view);
	}

	@Override
	protected void setResultCount(View view, int numResults) {
		TextView txt = (TextView) view.findViewById(R.id.search_query);
		// Shows the count in bold, then the quoted query; for example, 12 hits for cat render as a
		// bold 12 followed by Results for "cat".
		txt.setText(Html.fromHtml("<b>" + Integer.toString(numResults)
				+ "</b> Results for \"" + searchRequest.getQuery() + "\""));
	}

	@Override
	protected void addEpisode(String id) {
		// Ids the cache manager does not know return null and are skipped, so the movie count can
		// be lower than the number of ids received.
		SMEpisode episode = MovieCentralCacheManager.getInstance().getMovieById(
				id);
		if (episode != null) {
			matchedEpisodes.add(episode);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResultsLoaded(final List episodeList,
			final List programList) {
		// Clearing before adding keeps only the latest results, which the spinner filters use.
		movieResults.clear();
		episodeResults.clear();
		programResults.clear();

		movieResults.addAll(matchedEpisodes);
		episodeResults.addAll(episodeList);
		programResults.addAll(programList);

		// Large-screen apps get the grid adapter and others the header adapter; both are built
		// from matchedEpisodes and the two lists passed in.
		if (((AppContext) getActivity().getApplication()).isLargeScreen()) {
			resultsAdapter = new SearchGridAdapter(this.getActivity(),
					matchedEpisodes, episodeList, programList, getImageLoader(), searchRequest);
		} else {
			resultsAdapter = new SearchHeaderAdapter(this.getActivity(),
					matchedEpisodes, episodeList, programList, getImageLoader(), searchRequest);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner position 1 shows only movieResults, 2 only programResults, 3 only episodeResults,
		// and any other position, 0 included, all three. Null means the group is
		// hidden. An adapter of any other type fails the cast below.
		if (resultsAdapter instanceof SearchGridAdapter) {
			// Both branches choose the same groups; only the adapter type differs.
			SearchGridAdapter adapter = (SearchGridAdapter) resultsAdapter;
			if (position == 1) {
				adapter.setResults(movieResults, null, null);
			} else if (position == 2) {
				adapter.setResults(null, null, programResults);
			} else if (position == 3) {
				adapter.setResults(null, episodeResults, null);
			} else {
				adapter.setResults(movieResults, episodeResults, programResults);
			}
		} else {
			SearchHeaderAdapter adapter = (SearchHeaderAdapter) resultsAdapter;
			if (position == 1) {
				adapter.setResults(movieResults, null, null);
			} else if (position == 2) {
				adapter.setResults(null, null, programResults);
			} else if (position == 3) {
				adapter.setResults(null, episodeResults, null);
			} else {
				adapter.setResults(movieResults, episodeResults, programResults);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
