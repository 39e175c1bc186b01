/*
 * Builds the main browse screen: a three-page ViewPager (featured, movies, TV series) kept in step
 * with three action bar tabs. A tab selection goes to onTabSelected, which records analytics and
 * moves the pager. A swipe goes to a page listener that selects the matching tab. Page order in
 * the adapter must match tab order, because both sides use the same position index. Back presses
 * and activity results are handed to the playback helpers.
 */
package com.lorvozo.moviecentral.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.SectionsPagerAdapter;
import com.lorvozo.moviecentral.fragments.FeaturedFragment;
import com.lorvozo.moviecentral.fragments.MovieBrowseFragment;
import com.lorvozo.moviecentral.fragments.TvSeriesBrowseFragment;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.analytics.CrittercismUtil;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

/**
 * The activity listens to its own tabs, so addTab passes this as each tab's listener.
 */
public class MovieCentralBrowseVideosActivity extends MovieCentralBaseActivity implements ActionBar.TabListener {

	/**
	 * Set in setupActivity before setupTabs runs, because tab selection reaches onTabSelected,
	 * which uses it.
	 */
	private ViewPager viewPager;
	
    /**
     * Holds the three pages in the order they were added. onStop relies on index 0 being the
     * featured fragment.
     */
    SectionsPagerAdapter adapter;
	
	/**
	 * Maps tab positions to analytics calls: 0 is featured, 1 is movies, and any other index
	 * counts as TV series.
	 */
	private void trackTabSelected(int index) {
		if (index == 0) {
			TrackerHelper.trackFeaturedTab();
		} else if (index == 1) {
			TrackerHelper.trackMoviesTab();
		} else {
			TrackerHelper.trackTvSeriesTab();
		}
	}
	
	/**
	 * The tab order here (featured, movies, series) matches the order in which pages are added to
	 * the adapter.
	 */
	protected void setupTabs(ActionBar actionBar) {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Only the first tab passes select=true, so the browse screen opens on featured.
        addTab(actionBar, getResources().getString(R.string.featured), "featured", true);
        addTab(actionBar, getResources().getString(R.string.movies), "allmovies", false);
        addTab(actionBar, getResources().getString(R.string.all_tvseries), "alltvseries", false);		
	}
	
	/**
	 * The tag strings identify a tab, but navigation uses only tab.getPosition().
	 */
	protected void addTab(ActionBar actionBar, String title, String tag, boolean select) {
    	
    	// Add the tab
		ActionBar.Tab tab = actionBar.newTab().setText(title).setTabListener(this).setTag(tag);
        actionBar.addTab(tab);
        
        // Explicitly selects the tab just added when asked, for example the featured tab at
        // startup.
        if (select) {
	        actionBar.selectTab(tab);
        }
	}
	
	/**
	 * Setup order matters: the content view must exist before findViewById, and the adapter and
	 * pager must be ready before setupTabs.
	 */
	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		// The base setup runs first. The session listener is then cleared and the home button
		// turned off for this top-level screen.
		super.setupActivity(savedInstanceState);		
		
		// Clear the user session listener
		UserSession.getInstance().setListener(null);
				
		// We don't really want the action bar to show the home button as active
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setHomeButtonEnabled(false);
        
		// Layout to use in this activity
		setContentView(R.layout.activity_moviecentral_browse_video);
		
		// Reports an app load event to the crash reporting utility each time this screen is set
		// up.
		CrittercismUtil.sendAppLoad();

        // Keep all these pages in memory
        adapter = new SectionsPagerAdapter(getFragmentManager());
    	// Pages are added in tab order, so that adapter index equals tab position.
    	adapter.addPage(new FeaturedFragment());
    	adapter.addPage(new MovieBrowseFragment());
    	adapter.addPage(new TvSeriesBrowseFragment());
    	        
        viewPager = (ViewPager) findViewById(R.id.browse_video_container);        
    	viewPager.setAdapter(adapter);

        // A limit of 2 keeps both neighbours of any page alive. With three pages, all of them stay
        // in memory whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
                        
        ActionBar actionBar = getActionBar();
        // The title is blanked because the tabs name the current section.
        actionBar.setTitle("");
        
        // Tabs are created after the pager has its adapter, so selecting the featured tab can move
        // the pager.
        setupTabs(actionBar);
        
        // When swiping between different tabs, select the corresponding tab.
        viewPager.setOnPageChangeListener(new BrowseVideosPageListener(this));

        // The featured page is logged on entry because it is the tab selected at startup.
        TrackerHelper.trackPage(getString(R.string.adms_featured));

        // Initialises the Primetime configuration with the application context rather than the
        // activity.
        com.lorvozo.smadobeprimetime.core.PrimetimeConfig.init(getApplicationContext());
        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the base handling, results are passed to the playback helper with this activity.
		PlaybackHelper.handleActivityResult(requestCode, resultCode, data, this);
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super. Whether the screen closes on back is decided by MovieLauncher.
		MovieLauncher.handleBackPressed(this);
	}

    @Override
    protected void onStop() {
        super.onStop();

        // Make sure all slide show elements on the featured page are stopped
        ((FeaturedFragment) adapter.getItem(0)).resetAutoScroll();
    }
	
	/**
	 * Records the tab in analytics, then shows the page at the same index.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		trackTabSelected(tab.getPosition());
        viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
