/*
 * Movie or episode suggestion stored in the suggestion cursor as a JSON string. The SMEpisode
 * constructor fills it for writing, and parse rebuilds it from the cursor text. toString and parse
 * must use the same keys, and any field parse does not find keeps an empty or false default.
 */
package com.lorvozo.smlib.search;

import com.lorvozo.smlib.model.SMEpisode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A movie or episode suggestion, carried in the suggestion cursor as JSON text.
 */
public class SearchSuggestion {

    private String episodeId = "";
    private String seriesId = "";
    private String seasonNumber = "";
    private String episodeNumber = "";
    private boolean movie;
    /**
     * The SMEpisode constructor never sets this, so it is true only when parsed text says so.
     */
    private boolean seriesSuggestion;

    public SearchSuggestion() {
    }

    public SearchSuggestion(SMEpisode episode) {
        this.episodeId = episode.getAssetId();
        // A null series id becomes "", so toString always writes a string.
        this.seriesId = episode.getSeriesId() == null ? "" : episode.getSeriesId();
        this.seasonNumber = episode.getSeasonNumber();
        this.episodeNumber = episode.getEpisodeNumber();
        // isMovie reflects only setMovie, so an episode that is merely standalone is not marked as
        // a movie.
        this.movie = episode.isMovie();
    }

    /**
     * Missing keys give "" or false, and text that is not valid JSON gives an all-default
     * suggestion; parse never throws.
     */
    public static SearchSuggestion parse(String text) {
        SearchSuggestion suggestion = new SearchSuggestion();
        try {
            JSONObject json = new JSONObject(text);
            suggestion.episodeId = json.optString("episodeId");
            suggestion.seriesId = json.optString("seriesId");
            suggestion.seasonNumber = json.optString("seasonNumber");
            suggestion.episodeNumber = json.optString("episodeNumber");
            suggestion.movie = json.optBoolean("movie");
            suggestion.seriesSuggestion = json.optBoolean("seriesSuggestion");
        } catch (JSONException e) {
            // Text that is not a suggestion gives an empty one.
        }
        return suggestion;
    }

    @Override
    public String toString() {
        try {
            // Writes every field under the keys parse reads, so parsing this text rebuilds an
            // equal suggestion.
            return new JSONObject().put("episodeId", this.episodeId).put("seriesId", this.seriesId)
                    .put("seasonNumber", this.seasonNumber)
                    .put("episodeNumber", this.episodeNumber).put("movie", this.movie)
                    .put("seriesSuggestion", this.seriesSuggestion).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    public String getEpisodeNumber() {
        return this.episodeNumber;
    }

    public boolean isMovie() {
        return this.movie;
    }

    public boolean isSeriesSuggestion() {
        return this.seriesSuggestion;
    }
}
