/*
 * Supplies the featured pager with one FeaturedItemFragment per entry in the host
 * FeaturedFragment's featuredItems list, built on the host's fragment manager.
 */
package com.lorvozo.moviecentral.fragments;

import android.app.Fragment;
import android.app.FragmentManager;

import com.lorvozo.moviecentral.adapter.StatePagerAdapter;
import com.lorvozo.moviecentral.viewpager.VerticalViewPager;
import com.lorvozo.smlib.model.FeaturedItem;

public class FeaturedPagerAdapter extends StatePagerAdapter {
	final FeaturedFragment fragment;

  public FeaturedPagerAdapter(FeaturedFragment fragment, FragmentManager fm, VerticalViewPager viewPager) {
    super(fragment.getFragmentManager());
    this.fragment = fragment;
  }

  @Override
  public Fragment getItem(int position) {
    // Passes both the index and the entry; the index goes into the page's arguments so a recreated
    // page can find its entry again.
    return FeaturedItemFragment.newInstance(position, (FeaturedItem) fragment.featuredItems.get(position));
  }

  @Override
  public int getCount() {
    return fragment.featuredItems.size();
  }
}
