/*
 * Builds a series from a media JSON object: the SMTitle fields, the category ids cut down to their
 * last path segment, and the category names with the series prefix removed. fromJson drives the
 * steps. populateFromJson calls the overridden parseCategories, so categoryNames is filled before
 * the ids are read. A JSONException is logged and gives null.
 */
package com.lorvozo.smlib.model;

import android.net.Uri;
import android.text.TextUtils;

import com.lorvozo.smlib.analytics.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSeries extends SMTitle implements Serializable {
	
	public List categoryIds = new ArrayList();
	protected List categoryNames = new ArrayList();
	
	public static SMSeries fromJson(JSONObject json) {
		try {
            SMSeries newSeries = new SMSeries();
            newSeries.populateFromJson(json);

            JSONArray categoryIdsArray = null;
            // categoryIds is preferred; plmedia$categoryIds is used only when the first key is
            // absent or is not an array.
            if (json.has("categoryIds") || json.has("plmedia$categoryIds")) {
                categoryIdsArray = json.optJSONArray("categoryIds");
                if (categoryIdsArray == null) {
                	categoryIdsArray = json.optJSONArray("plmedia$categoryIds");
                }
                
                int length = categoryIdsArray.length();
                for (int i = 0 ; i < length; i++) {
                    // Only the last path segment is stored, so an id ending in /123 adds "123".
                    // Values with no path segment are skipped.
                    Uri uri = Uri.parse(categoryIdsArray.getString(i));
                    if (uri != null && uri.getLastPathSegment() != null) {
                        newSeries.categoryIds.add( uri.getLastPathSegment() );
                    }
                }
            }
            else {
            	Logger.warn("SMSeries", "Key categoryIds is missing");
            }
            return newSeries;
        } catch (JSONException jsone) {
            Logger.error("SMSeries", "JSONException: " + jsone.getMessage());
        }
        return null;
	}
	
	public List getCategoryNames() {
		return categoryNames;
	}
	
    @Override
    protected void parseCategories(JSONObject json) throws JSONException {
        // super runs first so that seriesName is already set when the prefix is built from it.
        super.parseCategories(json);

        JSONArray categories = null;
        if (json.has("media$categories") || json.has("categories")) {
	        categories = json.optJSONArray("media$categories");
	        if (categories == null) {
	        	categories = json.optJSONArray("categories");
	        }
	        
	        int size = categories.length();
	        
	        // Remove series name from category names
	    	int index = seriesName.indexOf("/");
	    	String seriesNameToRemove = "Series/";
	    	
	    	if (index != -1) {
	    		seriesNameToRemove += seriesName.substring(0, index) + "/";    		
	    	}
	    	else {
	    		seriesNameToRemove += title + "/";
	    	}
	
	        for (int i=0; i<size; i++) {
	            JSONObject category = categories.getJSONObject(i);
	            String catName = category.optString("media$name");
	            if(TextUtils.isEmpty( catName)) {
	            	catName = category.optString("name");
	            }
	            
	            // A name outside the prefix, or equal to it, adds nothing; the list is only
	            // appended to and never cleared.
	            if (catName.startsWith( seriesNameToRemove)) {
	                catName = catName.substring(seriesNameToRemove.length());
	                if (!catName.isEmpty()) {
	                	categoryNames.add(catName);
	                }
	            }
	        }
        }
    }
}
