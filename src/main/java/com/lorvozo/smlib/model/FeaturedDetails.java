/*
 * Value object filled once from one featured-list JSON entry; only the image changes afterwards,
 * set by ImageLoader from a background thread.
 */
package com.lorvozo.smlib.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * What a featured page shows and opens: title, year, genre, short description, the link and its
 * action type (MovieDetail, EpisodeDetail, SeriesDetail or Url), and the background image once
 * loaded. The image is cached on disk under the title.
 */
public class FeaturedDetails {

    private final String title;
    private final String link;
    private final String actionType;
    private final String year;
    private final String genre;
    private final String shortDescription;
    private final String imageUrl;
    /**
     * Stays null if the download or decode fails or the image URL is empty.
     */
    private Bitmap image;

    public FeaturedDetails(JSONObject json) {
        // A missing key reads as an empty string, never null.
        this.title = json.optString("title");
        this.link = json.optString("link");
        this.actionType = json.optString("actionType");
        this.year = json.optString("year");
        this.genre = json.optString("genre");
        this.shortDescription = json.optString("shortDescription");
        // The JSON key is image; an empty value makes ImageLoader skip this item.
        this.imageUrl = json.optString("image");
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getYear() {
        return this.year;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Null until the image has loaded.
     */
    public Bitmap getImage() {
        return this.image;
    }

    /**
     * Package-private so only code in this package, such as ImageLoader, sets the image.
     */
    void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return getImage();
    }

    /**
     * The name the image is cached under.
     */
    public String getFileName() {
        return getTitle();
    }
}
