/*
 * Snapshot of one episode's or movie's reporting fields taken at construction, so later changes to
 * the episode do not show. Serializable so it can be put in an Intent or Bundle alongside the
 * title.
 */
package com.lorvozo.smlib.model;

import java.io.Serializable;

/**
 * What the analytics trackers report about a title; built from an episode or movie and handed to
 * the player with it.
 */
public class SMAnalyticsTitle implements Serializable {

    private final String title;
    private final String titleName;
    private final String channel;
    private final String series;
    private final String genre;
    private final boolean movie;
    private final int number;

    public SMAnalyticsTitle(SMEpisode episode) {
        this.title = episode.getTitle();
        this.movie = episode.isMovie();
        this.series = episode.getSeriesName();
        // Movies, and episodes with an empty series, keep the bare title; otherwise series
        // "Harbor" and title "Pilot" give "Harbor - Pilot".
        this.titleName = this.movie || this.series.isEmpty() ? this.title : this.series + " - " + this.title;
        this.channel = episode.getChannel();
        this.genre = episode.getGenres();
        int episodeNumber = 0;
        try {
            // Any value Integer.parseInt rejects, such as "", "2a" or null, leaves the number at
            // 0.
            episodeNumber = Integer.parseInt(episode.getEpisodeNumber());
        } catch (NumberFormatException e) {
            // Not a numbered episode.
        }
        this.number = episodeNumber;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The title with its series name in front, for episodes.
     */
    public String getTitleName() {
        return this.titleName;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getSeries() {
        return this.series;
    }

    public String getGenre() {
        return this.genre;
    }

    public boolean isMovie() {
        return this.movie;
    }

    /**
     * "Movie" or "Episode".
     */
    public String getType() {
        return this.movie ? "Movie" : "Episode";
    }

    public String getTitleType() {
        return getType();
    }

    public String getReleaseType() {
        return "On-Demand";
    }

    /**
     * The catalogue holds on-demand titles only.
     */
    public boolean isLive() {
        return false;
    }

    /**
     * Fixed answers: every title is reported as DRM protected, on demand and without midroll.
     */
    public boolean isDrm() {
        return true;
    }

    public boolean hasMidroll() {
        return false;
    }

    /**
     * Episode number, 0 for movies.
     */
    public int getNumber() {
        return this.number;
    }
}
