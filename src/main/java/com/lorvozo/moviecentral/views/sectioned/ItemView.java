/*
 * Read-only data for one grid cell, implemented by episode, series and placeholder cells so one
 * layout can show each of them.
 */
package com.lorvozo.moviecentral.views.sectioned;

public interface ItemView {
	String getTitle();
	
	String getPosterUrl();

	String getOverview();
	
	String getDetails();

	String getAssetId();
	
	boolean isFlagged();
	
	long getDaysUntilExpiry();
	
	String getFooter();
	
	boolean isEpisode();
	
	boolean isHighlighted();
	
	float getProgress();
}
