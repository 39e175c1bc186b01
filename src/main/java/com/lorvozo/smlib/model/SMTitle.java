/*
 * Holds a catalogue title's display fields parsed from a media JSON object, and gives titles their
 * identity by asset id. populateFromJson reads each field only when its key is present, then calls
 * parseCategories, which subclasses override. parseSeriesName picks the series name out of the
 * categories. String fields that are never set stay empty rather than null.
 */
package com.lorvozo.smlib.model;

import android.text.TextUtils;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMTitle implements Serializable {
	protected String assetId = "";
	protected String title = "";
	protected String sortTitle = "";
	protected String thumbnailUrl = "";
	protected String description = "";
	protected String seriesName = "";
	protected String posterArtUrl = "";
	protected String shortDescription = "";
	/**
	 * Stays 0 when pl1$releaseDate is absent.
	 */
	protected long releaseDate;
	protected String genres = "";
	protected String rating = "";
	private String channel = "";
	
	public String getDescription() {
		return this.description;
	}
	
	public String getShortDescription() {
		return this.shortDescription;
	}
	
	public String getPosterArtUrl() {
		return this.posterArtUrl;
	}

	public long getReleaseDate() {
		return this.releaseDate;
	}
	
	public String getGenres() {
		return this.genres;
	}
	
	public String getRating() {
		return this.rating;
	}
	
	public String getChannel() {
		return this.channel;
	}

    /**
     * Runs parseSeriesName on every category, preferring the media$categories array over
     * categories. Each match overwrites seriesName, so the last matching category wins.
     */
    protected void parseCategories(JSONObject json) throws JSONException {
        // Handle full category list
        JSONArray categories = null;
        if (json.has("media$categories") || json.has("categories")) {
	        categories = json.optJSONArray("media$categories");
	        if (categories == null) {
	        	categories = json.optJSONArray("categories");
	        }
	        
	        int size = categories.length();
	
	        for (int i=0; i<size; i++) {
	            JSONObject category = categories.getJSONObject(i);
	            parseSeriesName(category);
	        }
        }
        else {
        	Logger.warn("SMTitle", "Key media$categories is missing");
        }
    }

	/**
	 * Fills the fields in a fixed order and calls parseCategories last, so an override sees the
	 * title and the other fields already set. A JSONException from a wrongly typed value
	 * propagates and leaves the fields read so far in place.
	 */
	public void populateFromJson(JSONObject json) throws JSONException {
		
		if (json.has("id")) {
			// guid is read only when id is missing; id goes through Utils.getFileName first.
			this.assetId = Utils.getFileName(json.getString("id"));
		}
		else {
			Logger.warn("SMTitle", "Key id is missing");
	        if (json.has("guid")) {
	        	this.assetId = json.getString("guid");
	        }
		}
        if (json.has("title")) {
    		this.title = json.getString("title");
		}
		else {
			Logger.warn("SMTitle", "Key title is missing");
		}
        if (json.has("description")) {
        	this.description = json.getString("description");
		}
		else {
			Logger.warn("SMTitle", "Key description is missing");
		}
        if (json.has("pl1$shortDescription")) {
        	this.shortDescription = json.getString("pl1$shortDescription");
		}
		else {
			Logger.warn("SMTitle", "Key pl1$shortDescription is missing");
		}
        if (json.has("pl1$sortTitle")) {
            this.sortTitle = json.getString("pl1$sortTitle");
        }
		else {
			Logger.warn("SMTitle", "Key pl1$sortTitle is missing");
		}
        // The plmedia$ key wins over the plain defaultThumbnailUrl key.
        if (json.has("plmedia$defaultThumbnailUrl")) {
            this.thumbnailUrl = json.getString("plmedia$defaultThumbnailUrl");
        }
        else if (json.has("defaultThumbnailUrl")) {
        	this.thumbnailUrl = json.getString("defaultThumbnailUrl");
        }
		else {
			Logger.warn("SMTitle", "Key plmedia$defaultThumbnailUrl is missing");
		}        
        if (json.has("media$thumbnails")) {
        	JSONArray thumbnails = json.getJSONArray("media$thumbnails");
    		// An entry counts as poster art when its first asset type equals posterArt, ignoring
    		// case; a later match replaces an earlier one.
    		for (int i=0; i < thumbnails.length(); i++){
    			JSONObject thumbnailInfo = (JSONObject)thumbnails.get(i);
    			if (thumbnailInfo.has("plfile$assetTypes")) {
    				if (thumbnailInfo.getJSONArray("plfile$assetTypes").length() > 0) {
	    				if (thumbnailInfo.getJSONArray("plfile$assetTypes").getString(0).equalsIgnoreCase("posterArt")) {
	    					this.posterArtUrl = thumbnailInfo.getString("plfile$url");
	    				}
    				}
    			}
    		}
        }
        
        if (json.has("pl1$releaseDate")) {
        	this.releaseDate = json.getLong("pl1$releaseDate");
        }
        
		if (json.has("pl1$channel")) {
			this.channel = json.getString("pl1$channel");
		}
		
		if (json.has("pl1$genres")) {
			this.genres = json.getString("pl1$genres");
		}
		else {
			Logger.warn("SMTitle", "Key pl1$genres is missing");
		}
		
        if (json.has("media$ratings"))
        {
        	// Only the first rating entry is used; optString gives an empty string when that entry
        	// has no rating key.
        	JSONArray ratings = json.optJSONArray("media$ratings");
        	if(ratings.length() > 0)
        		this.rating = ratings.getJSONObject(0).optString("rating");
        }

        parseCategories(json);
    }
	
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	
	/**
	 * Takes media$name, or name when that is empty, and keeps the text after a leading "Series/":
	 * "Series/Drama" sets seriesName to "Drama". A bare "Series/" changes nothing, and "Series/ "
	 * is logged and also keeps the previous name.
	 */
	protected void parseSeriesName(JSONObject category) {
        String name = category.optString("media$name");
        if(TextUtils.isEmpty( name)) {
        	name = category.optString("name");
        }
        
        if (name.startsWith( "Series/")) {
            name = name.substring("Series/".length());
            if (!name.isEmpty()) {
                if (name.equals(" ")) {
                    Logger.error("SMTitle", "Series name is a space: " + this.title);
                } else {
                    this.seriesName = name;
                }
            }
        }        
    }
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	public void setGenres(String genres) {
		this.genres = genres;
	}
	
	/**
	 * Two titles are equal when they have the same runtime class and equal asset ids, so an
	 * SMSeries never equals a plain SMTitle with the same id. List lookups such as
	 * HistoryManager's lastIndexOf rely on this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMTitle other = (SMTitle) obj;
		if (this.assetId == null) {
			if (other.assetId != null)
				return false;
		} else if (!this.assetId.equals(other.assetId))
			return false;
		return true;
	}

	/**
	 * Hashes the asset id alone to stay consistent with equals; a null id is logged and hashes to
	 * -1.
	 */
	@Override
	public int hashCode() {
		int hash;
		if (assetId == null) {
			hash = -1;
			Logger.error("SMTitle", "Invalid hash code: asset Id is not available");
		}
		else {
			hash = this.assetId.hashCode();
		}
		
		return hash;
	}
	
	public String getAssetId() {
		return this.assetId;
	}

	public String getId() {
		return getAssetId();
	}

	/**
	 * The series this title is or belongs to; a series is its own.
	 */
	public String getSeriesId() {
		return getAssetId();
	}

	public String getPosterUrl() {
		return getPosterArtUrl();
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public String getSortTitle() {
		return this.sortTitle;
	}
	
	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}
	
	public String getSeriesName() {
		return this.seriesName;
	}
}
