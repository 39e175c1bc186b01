/*
 * Plain per-page record that the pager fills and reads; it holds no logic of its own.
 */
package com.lorvozo.moviecentral.viewpager;

class ItemInfo {
    
    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
    float extraOffset;
}
