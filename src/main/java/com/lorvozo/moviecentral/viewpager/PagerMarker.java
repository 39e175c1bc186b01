package com.lorvozo.moviecentral.viewpager;

/**
 * Empty interface; implementing it adds only the type.
 */
public interface PagerMarker {

}
