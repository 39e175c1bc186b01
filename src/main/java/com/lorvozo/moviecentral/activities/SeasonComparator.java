/*
 * Orders season names with plain String.compareTo, which is case-sensitive and character by
 * character, so "Season 10" sorts before "Season 2".
 */
package com.lorvozo.moviecentral.activities;

import java.util.Comparator;

class SeasonComparator implements Comparator<String> {

    final MovieCentralSeriesDetailsActivity activity;

    SeasonComparator(MovieCentralSeriesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }

}
