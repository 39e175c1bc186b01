/*
 * Builds the season and episode label of a search row from optional S and E parts, then the title.
 * One-digit numbers get a leading zero, and the trailing space is trimmed off.
 */
package com.lorvozo.smtemplateapptween.views;

/**
 * Text of an episode line in the search views.
 */
public class EpisodeItem {

    /**
     * "S03 E07 Title"; an empty or "0" season or episode number is left out, so a movie gives its
     * title alone.
     */
    public static String formatEpisodeSubtitle(String season, String episode, String title) {
        StringBuilder text = new StringBuilder();
        if (season != null && season.length() != 0 && !season.equals("0")) {
            text.append("S").append(twoDigits(season)).append(" ");
        }
        if (episode != null && episode.length() != 0 && !episode.equals("0")) {
            text.append("E").append(twoDigits(episode)).append(" ");
        }
        // A null title counts as empty, so season "3" and episode "7" with no title give "S03 E07"
        // after the trim.
        return text.append(title == null ? "" : title).toString().trim();
    }

    private static String twoDigits(String number) {
        // Only one-character strings are padded: "7" gives "07", while "12" and "123" stay as they
        // are.
        return number.length() == 1 ? "0" + number : number;
    }
}
