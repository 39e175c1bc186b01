package com.lorvozo.moviecentral.views.sectioned;

/**
 * Fields a grid cell displays. Implemented by episode, series and placeholder items.
 */
public interface ItemView {
	String getTitle();
	
	String getSubtitle();

	String getOverview();
	
	String getDetails();

	String getImageUrl();
	
	boolean isFlagged();
	
	long getTimestamp();
	
	String getFooter();
	
	boolean isEpisode();
	
	boolean isHighlighted();
	
	float getProgress();
}
