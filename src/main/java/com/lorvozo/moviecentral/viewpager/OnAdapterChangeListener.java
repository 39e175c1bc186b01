/*
 * Package-private callback with one method that receives an old and a new adapter.
 */
package com.lorvozo.moviecentral.viewpager;

interface OnAdapterChangeListener {
    
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);

}
