/*
 * Supplies the three browse pages by position and builds each one fresh whenever the pager asks
 * for it.
 */
package com.lorvozo.smtemplateapptween.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.lorvozo.moviecentral.fragments.FeaturedFragment;
import com.lorvozo.moviecentral.fragments.MovieBrowseFragment;
import com.lorvozo.moviecentral.fragments.TvSeriesBrowseFragment;

/**
 * The three pages of the template browse screen: featured (0), all shows (1) and all videos (2).
 */
public class BrowsePagerAdapter extends FragmentPagerAdapter {

    public BrowsePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so this does not run on every swipe.
            return new FeaturedFragment();
        }
        // Any position other than 0 and 1 gets the video page, which covers position 2.
        return position == 1 ? new TvSeriesBrowseFragment() : new MovieBrowseFragment();
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles.
        return 3;
    }
}
