/*
 * Series suggestion stored in the suggestion cursor as a JSON string. toString writes the fields
 * and parse reads them back, so the two must use the same keys.
 */
package com.lorvozo.smlib.search;

import com.lorvozo.smlib.model.SMSeries;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A series suggestion, carried in the suggestion cursor as JSON text.
 */
public class SearchResult {

    /**
     * Empty by default, which is what parse leaves for missing keys and for text that is not valid
     * JSON.
     */
    private String seriesId = "";
    private String imageUrl = "";

    public SearchResult() {
    }

    public SearchResult(SMSeries series) {
        // When the poster URL is empty, the thumbnail is used even if it is empty too.
        this.seriesId = series.getAssetId();
        // Poster art first, the thumbnail when there is none (as the series tile does).
        this.imageUrl = series.getPosterArtUrl().isEmpty() ? series.getThumbnailUrl() : series.getPosterArtUrl();
    }

    /**
     * Missing keys become "" because optString has a default. parse never throws, so bad text
     * yields an empty result.
     */
    public static SearchResult parse(String text) {
        SearchResult result = new SearchResult();
        try {
            JSONObject json = new JSONObject(text);
            result.seriesId = json.optString("seriesId");
            result.imageUrl = json.optString("imageUrl");
        } catch (JSONException e) {
            // Text that is not a result gives an empty one.
        }
        return result;
    }

    @Override
    public String toString() {
        try {
            // The JSON text stored in the cursor; it uses the keys that parse reads.
            return new JSONObject().put("seriesId", this.seriesId).put("imageUrl", this.imageUrl).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
