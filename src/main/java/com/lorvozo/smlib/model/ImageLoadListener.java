/*
 * Single callback for the end of a poster preload pass.
 */
package com.lorvozo.smlib.model;

/**
 * Told once every poster image has been loaded.
 */
public interface ImageLoadListener {
    void onImagesLoaded();
}
