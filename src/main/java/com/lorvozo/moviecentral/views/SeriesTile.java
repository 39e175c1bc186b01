/*
 * Shows a series in EpisodeTile's views. It picks series layouts through inflateLayout, and its
 * own bind fills the title, description, season and episode counts and artwork. The inherited
 * constructor still looks views up by EpisodeTile's ids and wires its buttons, so both series
 * layouts need the views this bind touches.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.analytics.ImageLoadHelper;
import com.lorvozo.smlib.model.SMSeries;

public class SeriesTile extends EpisodeTile {

	private SMSeries series;

	
	public SeriesTile(Context context) {
		super(context);
		
	}
	
	/**
	 * Runs from EpisodeTile's constructor before this class's own fields are set, so it must not
	 * read series.
	 */
	@Override
	protected void inflateLayout(Context context) {

		LayoutInflater.from(context).inflate(AppContext.getInstance().useSearchLayout() ? R.layout.view_search_series_tile
				: R.layout.view_list_series_item, this);

	}
	
	public void bind(SMSeries series, com.android.volley.toolbox.ImageLoader imageLoader){
		
		this.series = series;
		titleText.setText(this.series.getTitle());
		// Only the list layout caps the description at three lines.
		if (!AppContext.getInstance().useSearchLayout()) {
			descriptionText.setMaxLines(3);
		}
		descriptionText.setText(this.series.getShortDescription());
		extraInfoText.setVisibility(View.VISIBLE);
		extraInfoText.setText(
				PlaybackHelper.countNumberedEntries(this.series)+
					" Seasons\n"+
					PlaybackHelper.countSeriesEpisodes(this.series)+
					" Episodes");
		// Prefer poster art, fall back to the thumbnail
		String url = (series.getPosterArtUrl().isEmpty() ? series.getThumbnailUrl() : series.getPosterArtUrl());
		ImageLoadHelper.loadImage(imageLoader, thumbnail, url);
	}
	
	public SMSeries getSeries() {
		return series;
	}
	
}
