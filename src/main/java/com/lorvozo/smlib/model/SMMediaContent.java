/*
 * Holds one rendition of a title, as parsed by SMEpisode from a media$content entry: its file URL
 * and its duration in seconds. Both values are set once in the constructor and cannot change.
 */
package com.lorvozo.smlib.model;

import java.io.Serializable;

/**
 * One playable rendition of a title: its SMIL URL and its duration in seconds.
 */
public class SMMediaContent implements Serializable {

    private final String url;
    /**
     * Seconds, not milliseconds; SMEpisode multiplies by 1000.
     */
    private final double duration;

    public SMMediaContent(String url, double duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Seconds.
     */
    public double getDuration() {
        return this.duration;
    }
}
