/*
 * Adapts one episode to the ItemView cell contract, reading each value from the wrapped episode
 * except the fixed footer, episode flag and highlight.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.Locale;

public class EpisodeItem implements ItemView {

	private SMEpisode episode;

	public EpisodeItem(SMEpisode inEpisode) {
		this.episode = inEpisode;
	}

	@Override
	public String getTitle() {
		return episode.getTitle();
	}

	@Override
	public String getPosterUrl() {
		// The episode must return a non-null poster URL, since isEmpty is called on it; an empty
		// URL comes back as an empty string.
		String image = episode.getPosterArtUrl();
		return !image.isEmpty() ? image : "";
	}

	@Override
	public String getOverview() {
		return episode.getShortDescription();
	}

	@Override
	public String getDetails() {
		// With 42 minutes and rating pg this gives Runtime 42 min, PG; the rating is upper-cased
		// in the device's default locale.
		return "Runtime " + PlaybackHelper.getDurationMinutes(episode)
                + " min, " + episode.getRating().toUpperCase(Locale.getDefault());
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
