/*
 * Public callback contract for page scroll progress, page selection and scroll state changes.
 */
package com.lorvozo.moviecentral.viewpager;

public interface OnPageChangeListener {
    
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);

}
