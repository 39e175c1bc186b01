/*
 * Shows search results for the query in the launching intent. It hosts a search fragment that
 * reads the query through getQuery. Episode and series picks go to the base open methods. A new
 * intent with a fresh query replaces the stored one and tells the fragment already on screen to
 * refresh its results.
 */
package com.lorvozo.moviecentral.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.fragments.SearchFragment;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smtemplateapptween.fragments.BaseSearchFragment;
import com.lorvozo.smtemplateapptween.fragments.SearchHost;

/**
 * As the SearchHost, this activity supplies the query and receives the selections made in the
 * fragment.
 */
public class MovieCentralSearchResultsActivity extends MovieCentralBaseActivity implements SearchHost {

	private String query;
	
	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		// The query is read before the base setup and before the fragment is added, so getQuery
		// already returns it when the fragment asks.
		query = getIntent().getStringExtra("query");
		
		// Base layout
		setContentView(R.layout.base_fragment_activity);
		
		super.setupActivity(savedInstanceState);
		
		// Create the fragment
		FragmentManager mgr = getFragmentManager();
		
        // The fragment is added only when none with this tag exists, so after recreation the
        // restored fragment is kept.
        if (mgr.findFragmentByTag("search_fragment_tag") == null) {
			SearchFragment fragment = new SearchFragment();
			mgr.beginTransaction().add(R.id.fragment_container, fragment, "search_fragment_tag").commit();
        }
        
        getActionBar().setTitle(getString(R.string.search_title));  
	}

	/**
	 * Returns the query from the latest intent, and null if the extra was absent.
	 */
	@Override
	public String getQuery() {
		return query;
	}

	/**
	 * Episode and series selections are passed on to the base class's open methods.
	 */
	@Override
	public void onEpisodeSelected(SMEpisode episode) {
		openEpisode(episode);
	}

	@Override
	public void onSeriesSelected(SMSeries series) {
		openSeries(series);
	}
			
	/**
	 * After the base handling, results go to the playback helper.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlaybackHelper.handleActivityResult(requestCode, resultCode, data, this);
	}
	
	/**
	 * The new intent's query replaces the old one before the refresh, so the fragment reads the
	 * new value.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Get the query to show
		query = intent.getStringExtra("query");
		// Notify the search fragment the query has changed
		BaseSearchFragment fragment = (BaseSearchFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
		// Assumes the container holds the search fragment added in setupActivity.
		fragment.refreshResults();
	}
}
