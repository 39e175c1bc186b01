/*
 * Hosts the three-page browse screen (featured, all shows, all videos) in a ViewPager and keeps it
 * in sync with one of two tab UIs. Tablets get action bar tabs with an optional curved indicator;
 * phones get three TextViews. Tab clicks move the pager through the small listener classes, and
 * BrowsePageChangeListener moves the highlight back when the page changes. It also forwards
 * BrowseListener requests from the pager's fragments to navigation, hooks the search menu item,
 * and shows the app tour once.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lorvozo.smadobeprimetime.core.PrimetimeConfig;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smlib.analytics.CrittercismUtil;
import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;
import com.lorvozo.smlib.analytics.PreferenceStore;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.TemplateAppContext;
import com.lorvozo.smtemplateapptween.adapters.BrowseListener;
import com.lorvozo.smtemplateapptween.adapters.BrowsePagerAdapter;
import com.lorvozo.smtemplateapptween.helpers.SearchNavigator;
import com.lorvozo.smtemplateapptween.views.CurvedTabIndicator;

import java.util.ArrayList;
import java.util.List;

public class BrowseVideoActivity extends BaseActivity implements
        ActionBar.TabListener, BrowseListener {
    /**
     * Package-private so the tab click and page change listeners can drive it. Positions 0, 1 and
     * 2 are featured, all shows and all videos.
     */
    ViewPager viewPager;
    protected CurvedTabIndicator tabIndicator;
    private BrowsePagerAdapter pagerAdapter;
    private ProgressDialog refreshDialog;
    /**
     * Assigned only on phones in onCreateActivity, so they stay null on tablets.
     * BrowsePageChangeListener only calls highlightTab when the device is not a tablet.
     */
    private TextView featuredTab, allShowsTab, allVideosTab;

    /**
     * Clears all three selections first so exactly one phone tab ends up selected. A position
     * outside 0 to 2 leaves none selected.
     */
    void highlightTab(int position) {
        featuredTab.setSelected(false);
        allShowsTab.setSelected(false);
        allVideosTab.setSelected(false);

        if (position == 0) {
            featuredTab.setSelected(true);
        } else if (position == 1) {
            allShowsTab.setSelected(true);
        } else if (position == 2) {
            allVideosTab.setSelected(true);
        }
    }

    /**
     * Builds one action bar tab with this activity as its listener and an inflated TextView as its
     * custom view. It returns that view so setupTabs can hand it to the curved indicator.
     */
    protected View addTab(ActionBar actionBar, String name, String TAG,
                          boolean selected) {
        ActionBar.Tab tab = actionBar.newTab().setText(name)
                .setTabListener(this).setTag(TAG);

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView view = (TextView) inflater.inflate(
                R.layout.actionbar_tab_layout, null);
        view.setText(name);
        // The tab is added before its custom view is set and marked selected. selectTab is only
        // called for the tab flagged as selected.
        actionBar.addTab(tab);
        tab.setCustomView(view);
        tab.getCustomView().setSelected(selected);
        if (selected) {
            actionBar.selectTab(tab);
        }

        return view;
    }

    /**
     * Called by the pager's fragments through BrowseListener; page 1 is the all-shows page.
     */
    @Override
    public void showAllShows() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Tablet-only setup. The three tabs are added in pager order, so a tab's position equals its
     * page index, which onTabSelected relies on.
     */
    protected void setupTabs(ActionBar actionBar) {

        tabIndicator = (CurvedTabIndicator) findViewById(R.id.curved_tab_indicator);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        List<View> tabs = new ArrayList<View>();
        tabs.add(addTab(actionBar,
                this.getResources().getString(R.string.featured), "feature",
                true));
        tabs.add(addTab(actionBar, this.getResources()
                .getString(R.string.all_shows), "allshows", false));
        tabs.add(addTab(actionBar, this.getResources().getString(
                R.string.all_videos), "allvideos", false));

        actionBar.setIcon(R.drawable.actionbar_logos_dark);
        actionBar.setDisplayShowHomeEnabled(true);

        // The curved indicator view is optional in the layout. When present it receives the three
        // tab views in the same order as the pages.
        if (tabIndicator != null) {
            tabIndicator.setTabs(tabs);
        }

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Clears any listener previously registered on the shared session.
        UserSession.getInstance().setListener(null);

        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setHomeButtonEnabled(false);

        setContentView(R.layout.browse_video_activity);

        CrittercismUtil.sendAppLoad();

        pagerAdapter = new BrowsePagerAdapter(getFragmentManager());

        // Set up the ViewPager, attaching the adapter.

        viewPager = (ViewPager) findViewById(R.id.browse_video_container);

        viewPager.setAdapter(pagerAdapter);

        final ActionBar actionBar = getActionBar();

        actionBar.setTitle("");

        refreshDialog = new ProgressDialog(this);
        refreshDialog.setTitle("Refreshing");
        refreshDialog.setMessage("Please Wait...");
        refreshDialog.setCancelable(false);

        // Phones get three visible TextView tabs wired to the click listeners, with the featured
        // tab highlighted to match page 0. Tablets get action bar tabs instead.
        if (!((AppContext) getApplication()).isTablet()) {
            featuredTab = (TextView)findViewById( R.id.browse_video_tab_featured );
            featuredTab.setVisibility(View.VISIBLE);
            allShowsTab = (TextView)findViewById(R.id.browse_video_tab_all_shows);
            allShowsTab.setVisibility(View.VISIBLE);
            allVideosTab = (TextView)findViewById(R.id.browse_video_tab_all_videos);
            allVideosTab.setVisibility(View.VISIBLE);
            featuredTab.setOnClickListener( new FeaturedTabClickListener(this) );
            allShowsTab.setOnClickListener(new AllShowsTabClickListener(this) );
            allVideosTab.setOnClickListener( new AllVideosTabClickListener( this ));
            highlightTab(0);
        } else {
            this.setupTabs(actionBar);
        }

        // Registered after either tab UI exists, because every page change updates whichever tab
        // UI the device uses.
        viewPager.setOnPageChangeListener(new BrowsePageChangeListener(this));

        // The flag is written before the tour is shown, so the tour is shown only while the stored
        // flag is still unset.
        if (!PreferenceStore.getBoolean("APP_TOUR_VIEWED", false)) {
            PreferenceStore.putBoolean("APP_TOUR_VIEWED", true);
            ((TemplateAppContext) getApplication()).showAppTour(this, true);
        }

        PrimetimeConfig.init(this.getApplicationContext());
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW. A URL with no matching handler makes
     * startActivity throw ActivityNotFoundException.
     */
    @Override
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Called through BrowseListener; page 2 is the all-videos page.
     */
    @Override
    public void showAllVideos() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void openEpisode(SMEpisode episode) {
        startEpisode(episode);
    }

    @Override
    public void openShow(SMSeries series) {
        startShow(series);
    }



    /**
     * Back handling is delegated entirely to SearchNavigator rather than the default behaviour.
     */
    @Override
    public void onBackPressed() {
        SearchNavigator.handleBack(this);
    }


    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // searchMenuItem comes from BaseActivity, and the listener is attached only after super
        // has built the menu.
        searchMenuItem.setOnActionExpandListener(new BrowseSearchExpandListener(this));

        return true;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Every resume of the browse screen stops any ad and pauses analytics tracking.
        OmnitureTrackingHelper.stopAd();
        OmnitureTrackingHelper.pauseTracking();
    }



    /**
     * Tab positions match pager pages, so the tab index is used directly. The resulting page
     * change then reselects the same tab through BrowsePageChangeListener.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
        if (tabIndicator != null) {
            tabIndicator.setSelected(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
