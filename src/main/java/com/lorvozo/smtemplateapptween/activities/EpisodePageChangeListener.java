/*
 * Tells the episode pager's fragment that it is now visible whenever the user lands on a page. The
 * fragment is read from the EpisodeActivity's adapter.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.support.v4.view.ViewPager;

import com.lorvozo.smtemplateapptween.fragments.EpisodePageFragment;

 class EpisodePageChangeListener implements ViewPager.OnPageChangeListener {

    final EpisodeActivity episodeActivity;

    EpisodePageChangeListener(EpisodeActivity episodeActivity) {
        this.episodeActivity = episodeActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        EpisodePageFragment fragment = episodeActivity.episodePagerAdapter
                .getPageFragment(position);
        // The null check skips positions for which the adapter returns no fragment.
        if (fragment != null) {
            fragment.onPageShown();
        }

    }

}
