/*
 * Implemented by each featured page; several may be registered together.
 */
package com.lorvozo.moviecentral.repository;

/**
 * Told, per featured page, when loaded data may change what the page shows.
 */
public interface ItemChangeListener {
    void onFeaturedChanged();
}
