/*
 * Orders SMEpisode objects by ascending episode number converted to int. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.lorvozo.moviecentral.activities;

import com.lorvozo.smlib.model.SMEpisode;

import java.util.Comparator;

/**
 * An episode comparator comparing by the episode number.
 */
class EpisodeNumberComparator implements Comparator {

    private final  MovieCentralSeriesDetailsActivity activity;

    EpisodeNumberComparator(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByEpisodeNumber((SMEpisode) lhs, (SMEpisode) rhs);
    }

    public int compareByEpisodeNumber(SMEpisode o1, SMEpisode o2) {
        int lhs = Integer.valueOf(o1.getEpisodeNumber());
        int rhs = Integer.valueOf(o2.getEpisodeNumber());
        // Comparing int values puts episode 10 after 9, and the result is only ever 1, 0 or -1.
        return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
    }
}
