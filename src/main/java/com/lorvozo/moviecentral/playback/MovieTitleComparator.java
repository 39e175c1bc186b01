/*
 * Sorts mixed lists of titles alphabetically; both arguments are cast to SMTitle, so other element
 * types throw ClassCastException.
 */
package com.lorvozo.moviecentral.playback;

import com.lorvozo.smlib.model.SMTitle;

import java.util.Comparator;

/**
 * Orders titles (movies and series) by sort title, or by title where the sort title is empty,
 * ignoring case, so that titles with the same section key stay together.
 */
public class MovieTitleComparator implements Comparator<Object> {

    private static String sortKey(SMTitle title) {
        String sortTitle = title.getSortTitle();
        // A null or empty sort title falls back to the plain title, so an empty key never sorts a
        // title ahead of all others.
        return sortTitle == null || sortTitle.isEmpty() ? title.getTitle() : sortTitle;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return sortKey((SMTitle) o1).compareToIgnoreCase(sortKey((SMTitle) o2));
    }
}
