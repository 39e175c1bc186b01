/*
 * Adapts one episode to the ItemView cell contract for search-style rows: the title joins the
 * series name with the episode code, while the poster, description, details and playback state
 * come from the episode as in EpisodeItem.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.Locale;

public class EpisodeRow implements ItemView {

	private SMEpisode episode;

	public EpisodeRow(SMEpisode inEpisode) {
		this.episode = inEpisode;
	}

	@Override
	public String getTitle() {
		String name = episode.getSeriesName();
		// The series name is cut at its first '/', as EpisodeTile does: "Show/Extra" gives "Show, "
		// followed by the episode code; a linked episode's name has no '/' and is used whole.
		return new StringBuilder(name.indexOf('/') != -1 ? name.substring(0, name.indexOf('/')) : name).append(", ").append(PlaybackHelper.formatEpisodeCode(episode)).toString();
	}

	@Override
	public String getPosterUrl() {
		// The poster URL must be non-null, as isEmpty is called on it.
		String image = episode.getPosterArtUrl();
		return !image.isEmpty() ? image : "";
	}

	@Override
	public String getOverview() {
		return episode.getShortDescription();
	}

	@Override
	public String getDetails() {
		// Gives, say, Runtime 42 min, PG for 42 minutes and rating pg, upper-casing the rating in
		// the default locale.
		return "Runtime " + PlaybackHelper.getDurationMinutes(episode) + " min, " + episode.getRating().toUpperCase(Locale.getDefault());
	}

	@Override
	public String getAssetId() {
		return episode.getAssetId();
	}

	@Override
	public boolean isFlagged() {
		return episode.isFlagged();
	}

	@Override
	public long getDaysUntilExpiry() {
		return episode.getDaysUntilExpiry();
	}

	@Override
	public String getFooter() {
		return "";
	}

	@Override
	public boolean isEpisode() {
		return true;
	}

	@Override
	public boolean isHighlighted() {
		return false;
	}

	@Override
	public float getProgress() {
		return episode.getProgress();
	}

}
