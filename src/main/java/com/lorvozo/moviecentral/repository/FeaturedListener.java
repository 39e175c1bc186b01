/*
 * The cache's single featured listener, told before any featured page.
 */
package com.lorvozo.moviecentral.repository;

/**
 * Told when the featured items have been (re)loaded.
 */
public interface FeaturedListener {
    void onDataRefreshed();
}
