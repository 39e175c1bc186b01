/*
 * Finishes a scroll by marking the pager idle and then repopulating its pages so they match where
 * it settled.
 */
package com.lorvozo.moviecentral.viewpager;

class EndScrollRunnable implements Runnable {
    
    final VerticalViewPager pager;
    
    EndScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void run() {
        // 0 is the idle scroll state
        pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
