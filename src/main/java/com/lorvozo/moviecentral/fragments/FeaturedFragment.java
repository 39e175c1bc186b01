/*
 * Hosts the featured carousel: a vertical pager whose pages are FeaturedItemFragment instances
 * built from the EpisodeStore featured list. The pager, pagerAdapter and featuredItems fields are
 * package-visible so FeaturedPagerAdapter, FeaturedDataListener and FeaturedAutoScrollTask can
 * read them. The pager goes back to page 0 on resume and whenever it reports a page other than the
 * first.
 */
package com.lorvozo.moviecentral.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.viewpager.PagerAdapter;
import com.lorvozo.moviecentral.viewpager.OnFlipperListener;
import com.lorvozo.moviecentral.viewpager.VerticalViewPager;
import com.lorvozo.smlib.model.EpisodeStore;
import com.lorvozo.smtemplateapptween.fragments.SMTweenBaseFragment;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class FeaturedFragment extends SMTweenBaseFragment implements OnFlipperListener {

  private ScheduledFuture autoScrollTask = null;
  VerticalViewPager pager = null;
  PagerAdapter pagerAdapter = null;
  
  List featuredItems = null;

  /**
   * Scroll to the first feature.
   */
  private void scrollToFirstPage() {
    // A call before onCreateView has found the pager does nothing.
    if (null != pager) {
      // The scroll is posted to the pager's message queue.
      pager.post(new FeaturedAutoScrollTask(this));
    }
  }

  /**
   * Cancels the auto-scroll task.
   */
  private void cancelAutoScroll() {
    // With no scheduled task there is nothing to cancel.
    if (null != autoScrollTask) {
      autoScrollTask.cancel(true);
    }
  }

  /**
   * Cancels the auto-scroll task and scrolls back to the first page.
   */
  public void resetAutoScroll() {
    cancelAutoScroll();
    scrollToFirstPage();
  }
  
  // OnFlipperListener.

  /**
   * @see OnFlipperListener#onPageChanged(int)
   */
  public void onPageChanged(int num) {
    // Only pages other than the first trigger a reset: num 2 cancels the task and posts a scroll
    // to page 0, while num 0 does nothing, so reaching the first page posts no further scroll.
    if (num != 0) {
      resetAutoScroll();
    }
  }
  
  // Fragment life cycle.

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_featured_pager, container, false);
    
    // Loaded before the adapter is created, because the adapter's getCount() and getItem() read
    // this list.
    featuredItems = EpisodeStore.getInstance().getFeaturedItems();
    
    pager = (VerticalViewPager) root.findViewById(R.id.pager);
    pagerAdapter = new FeaturedPagerAdapter(this, getFragmentManager(), pager);
    pager.setAdapter(pagerAdapter);
    pager.setOffscreenPageLimit(3);
    pager.setOnFlipperListener(this);

    FeaturedItemFragment.attachToPager(this);

    // Registered after pagerAdapter is set, since the listener calls
    // pagerAdapter.notifyDataSetChanged().
    MovieCentralCacheManager.getInstance().setListener(new FeaturedDataListener(this));

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (pager.getCurrentItem() != 0) {
      scrollToFirstPage();
    }
  }
}
