/*
 * Pager page wrapping one FeaturedDetails; getDetails returns the same object as getImage.
 */
package com.lorvozo.smlib.model;

/**
 * One page of the featured pager.
 */
public class FeaturedItem extends PosterItem {

    public FeaturedItem(FeaturedDetails details) {
        super(details);
    }

    public FeaturedDetails getDetails() {
        return this.details;
    }
}
