/*
 * Shows an episode screen whose episodes are held as fragment pages in an adapter. Starting
 * playback goes through BaseActivity.startEpisode, and from there through playEpisode to
 * SearchNavigator.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smtemplateapptween.fragments.EpisodePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Template episode screen: pages of episodes, each told when it is shown; an episode is played
 * through the base play route.
 */
public class EpisodeActivity extends BaseActivity {

    /**
     * Built when the activity object is constructed, with the page list empty.
     */
    EpisodePagerAdapter episodePagerAdapter = new EpisodePagerAdapter(getFragmentManager());

    void tryStartPlayback(SMEpisode episode) {
        // Delegates to the base play route, so a subclass override of playEpisode also applies
        // here.
        startEpisode(episode);
    }

    /**
     * The episode pages, in the order they were added.
     */
    static class EpisodePagerAdapter extends FragmentPagerAdapter {
        /**
         * Positions are indexes into this list, so a page's position is its insertion order.
         */
        private final List<EpisodePageFragment> pages = new ArrayList<EpisodePageFragment>();

        EpisodePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        EpisodePageFragment getPageFragment(int position) {
            // A position at or past the end gives null instead of throwing; a negative position
            // still throws.
            return position < this.pages.size() ? this.pages.get(position) : null;
        }

        @Override
        public Fragment getItem(int position) {
            // Unlike getPageFragment, an out-of-range position throws here; the pager only asks
            // for positions below getCount.
            return this.pages.get(position);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }
    }
}
