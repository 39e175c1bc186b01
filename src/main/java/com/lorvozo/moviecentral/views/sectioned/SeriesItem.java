/*
 * Adapts one series to the ItemView cell contract: the title, poster, description and asset id
 * come from the series, and the footer sums up its seasons and episodes.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMSeries;

/**
 * Grid cell for a series. It has no playback state, so it is never flagged, has days until expiry -1 and
 * has progress 0.
 */
public class SeriesItem implements ItemView {

	private SMSeries series;

	public SeriesItem(SMSeries inSeries) {
		this.series = inSeries;
	}

	@Override
	public String getTitle() {
		return series.getTitle();
	}

	@Override
	public String getPosterUrl() {
		String image = series.getPosterArtUrl();
		// The series must give a non-null poster URL, since isEmpty is called on it.
		return !image.isEmpty() ? image : "";
	}

	@Override
	public String getOverview() {
		return series.getShortDescription();
	}

	@Override
	public String getDetails() {
		return "";
	}

	@Override
	public String getAssetId() {
		return series.getAssetId();
	}

	@Override
	public boolean isFlagged() {
		return false;
	}

	@Override
	public long getDaysUntilExpiry() {
		return -1;
	}

	@Override
	public String getFooter() {
		String footer = "";
		int nCount = PlaybackHelper.countSeriesEpisodes(series);
		int nCountSeasons = PlaybackHelper.countNumberedEntries(series);
		// When both counts are zero the footer stays empty; counts of 3 and 30 give 3 Seasons, 30
		// Episodes, with the countNumberedEntries value printed as the season count.
		if (nCount != 0 || nCountSeasons != 0)
			footer += nCountSeasons + " Seasons, " + nCount + " Episodes";

		return footer;
	}

	@Override
	public boolean isEpisode() {
		return false;
	}

	@Override
	public boolean isHighlighted() {
		return false;
	}

	@Override
	public float getProgress() {
		return 0;
	}

}
