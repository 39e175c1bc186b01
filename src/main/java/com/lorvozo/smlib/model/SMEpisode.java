/*
 * Holds one playable title built from feed JSON. parseJson first fills the inherited SMTitle
 * fields and then the episode fields, the cast and the media renditions. If the feed carries a
 * playhead, parseJson also seeds the saved position. The history can later overwrite position and
 * duration through the setters, and getProgress divides one by the other. Expiry and video
 * duration are computed on each call, from the stored expiry timestamp and the first media entry.
 */
package com.lorvozo.smlib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playable title: a series episode or, with setMovie(true), a movie. Adds to the feed fields of
 * SMTitle the season and episode numbers, the media, cast, director, expiry and the playback
 * position that the history keeps (positions and durations in milliseconds).
 */
public class SMEpisode extends SMTitle implements Serializable {

    /**
     * One day in milliseconds (86,400,000), the unit getDaysUntilExpiry rounds up to.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Kept when the feed has no season number, because optString falls back to the current value.
     */
    protected String seasonNumber = "0";
    protected String episodeNumber = "0";
    /**
     * parseJson never sets this, so it stays "" until setSeriesId links the episode to a series.
     */
    protected String seriesId = "";
    protected String director;
    /**
     * Raw lists: cast holds Strings and mediaContents holds SMMediaContent. parseJson appends to
     * both without clearing, so parsing twice into one object doubles their entries.
     */
    protected List cast = new ArrayList();
    protected List mediaContents = new ArrayList();
    /**
     * Milliseconds since the epoch; 0 or less means the title never expires.
     */
    protected long expirationDate;
    protected boolean isNew;
    protected boolean alternateRatings;
    protected boolean movie;
    /**
     * Playback position and duration in milliseconds, either from the feed playhead or from the
     * history through the setters.
     */
    protected int playbackPosition;
    protected int playbackDuration;

    /**
     * Reads the SMTitle keys, then the episode keys; a missing key keeps its default.
     */
    public void parseJson(JSONObject json) throws JSONException {
        // Fills the SMTitle fields before the episode keys are read.
        populateFromJson(json);
        this.seasonNumber = json.optString("pl1$seasonNumber", this.seasonNumber);
        this.episodeNumber = json.optString("pl1$episodeNumber", this.episodeNumber);
        this.director = json.optString("pl1$director", null);
        this.expirationDate = json.optLong("pl1$expirationDate", 0);
        this.isNew = json.optBoolean("pl1$isNew", false);
        this.alternateRatings = json.optBoolean("pl1$altRatings", false);

        JSONArray castArray = json.optJSONArray("pl1$cast");
        if (castArray != null) {
            for (int i = 0; i < castArray.length(); i++) {
                // A cast entry that cannot be read as a string throws JSONException out of
                // parseJson, and the parse stops there.
                this.cast.add(castArray.getString(i));
            }
        }
        JSONArray contents = json.optJSONArray("media$content");
        if (contents != null) {
            for (int i = 0; i < contents.length(); i++) {
                JSONObject content = contents.getJSONObject(i);
                // The duration is kept in seconds and defaults to 0, so a rendition without a
                // duration makes getVideoDuration return 0.
                this.mediaContents.add(new SMMediaContent(content.optString("plfile$url"), content.optDouble("plfile$duration", 0)));
            }
        }
        // A position the service knows shows as progress until the history holds a newer one.
        int playhead = json.optInt("pl1$playheadPosition", 0);
        // This must run after the media loop, because getVideoDuration reads the first rendition.
        // A playhead is ignored when no media duration is known.
        if (playhead > 0 && getVideoDuration() > 0) {
            this.playbackPosition = playhead;
            // Example: playhead 600000 with a first rendition of 1200 s gives a duration of
            // 1200000, so getProgress returns 0.5.
            this.playbackDuration = getVideoDuration();
        }
    }

    /**
     * The asset id of the series the episode is linked to; "" for movies and unlinked episodes.
     */
    @Override
    public String getSeriesId() {
        return this.seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setMovie(boolean movie) {
        this.movie = movie;
    }

    public boolean isMovie() {
        return this.movie;
    }

    /**
     * A title that belongs to no series.
     */
    public boolean isStandalone() {
        // Movies count as standalone even when they have a series name; episodes count as
        // standalone only when the SMTitle series name is empty.
        return this.movie || getSeriesName().isEmpty();
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    public String getEpisodeNumber() {
        return this.episodeNumber;
    }

    /**
     * Null when the feed names none.
     */
    public String getDirector() {
        return this.director;
    }

    public List getCast() {
        return this.cast;
    }

    public List getMediaContents() {
        return this.mediaContents;
    }

    public String getNetwork() {
        return getChannel();
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getAirDate() {
        return getReleaseDate();
    }

    /**
     * Whether the title is rated on the alternate (TV) scale.
     */
    public boolean usesAlternateRatings() {
        return this.alternateRatings;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isFlagged() {
        return isNew();
    }

    /**
     * Whole days until the title expires, counting a started day; -1 when it never expires.
     */
    public int getDaysUntilExpiry() {
        if (this.expirationDate <= 0) {
            return -1;
        }
        long left = this.expirationDate - System.currentTimeMillis();
        // Rounds up: 1 ms left gives 1, exactly DAY_MS gives 1, and DAY_MS + 1 gives 2. A time
        // already past gives 0, which is distinct from -1 for never.
        return left <= 0 ? 0 : (int) ((left + DAY_MS - 1) / DAY_MS);
    }

    public int getDaysLeft() {
        return getDaysUntilExpiry();
    }

    public SMAnalyticsTitle getVideoAnalytics() {
        return new SMAnalyticsTitle(this);
    }

    /**
     * Duration of the first media in milliseconds; 0 without media.
     */
    public int getVideoDuration() {
        // Seconds times 1000, truncated to int; for example, 1200.5 s gives 1200500.
        return this.mediaContents.isEmpty() ? 0 : (int) (((SMMediaContent) this.mediaContents.get(0)).getDuration() * 1000);
    }

    public int getPlaybackPosition() {
        return this.playbackPosition;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public int getPlaybackDuration() {
        return this.playbackDuration;
    }

    public void setPlaybackDuration(int playbackDuration) {
        this.playbackDuration = playbackDuration;
    }

    public int getSavedPosition() {
        return getPlaybackPosition();
    }

    public int getSavedDuration() {
        return getPlaybackDuration();
    }

    public long getPlayheadPosition() {
        return getPlaybackPosition();
    }

    /**
     * Share of the title watched, 0 to 1.
     */
    public float getProgress() {
        if (this.playbackDuration <= 0) {
            return 0f;
        }
        // Capped at 1, so a position beyond the duration, such as 1500 of 1000, gives 1.0.
        // Likewise, 300000 of 1200000 gives 0.25.
        return Math.min(1f, (float) this.playbackPosition / this.playbackDuration);
    }
}
