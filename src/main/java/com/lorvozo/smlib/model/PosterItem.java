/*
 * Base for poster entries: wraps a FeaturedDetails that ImageLoader fills with a bitmap.
 */
package com.lorvozo.smlib.model;

/**
 * An item whose poster image is preloaded and cached before the catalogue opens.
 * posterSource is the store whose poster items are loaded.
 */
public class PosterItem {

    /**
     * Static and shared: EpisodeStore.loadFeatured runs only while this points at that store.
     */
    public static EpisodeStore posterSource;

    protected final FeaturedDetails details;

    public PosterItem(FeaturedDetails details) {
        this.details = details;
    }

    public FeaturedDetails getImage() {
        return this.details;
    }
}
