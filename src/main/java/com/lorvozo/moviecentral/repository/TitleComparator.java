/*
 * Orders category names with String.compareTo, which is case-sensitive, so "Zombies" sorts before
 * "action". Items that are not Strings throw ClassCastException.
 */
package com.lorvozo.moviecentral.repository;

import java.util.Comparator;

class TitleComparator implements Comparator {

    private final MovieCentralCacheManager manager;

    TitleComparator(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    public int compareTitles(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public int compare(Object o1, Object o2) {
        String lhs = (String) o1;
        String rhs = (String) o2;
        return compareTitles(lhs, rhs);
    }
}
