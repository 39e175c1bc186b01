/*
 * Thin view over a BaseConfig that returns its two rating lists as the config gives them.
 */
package com.lorvozo.smlib.config;

import com.lorvozo.smtemplateapptween.config.BaseConfig;

import java.util.ArrayList;

/**
 * The rating classes a parental limit is chosen from, least to most strict: movies use the
 * config's ratings, TV its alternate ratings.
 */
public class ParentalRatings {
    private final BaseConfig config;

    public ParentalRatings(BaseConfig config) {
        this.config = config;
    }

    public ArrayList getMovieRatings() {
        // Raw ArrayList with no element type; callers cast the entries.
        return config.getRatings();
    }

    public ArrayList getTvRatings() {
        return config.getAlternateRatings();
    }
}
