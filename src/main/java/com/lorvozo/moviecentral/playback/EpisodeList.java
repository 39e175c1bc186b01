/*
 * Holds episodes in insertion order next to a map from asset id to episode, so lookups by id and
 * by position share one store; addEpisodes and clear change both together.
 */
package com.lorvozo.moviecentral.playback;

import com.lorvozo.smlib.model.SMEpisode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpisodeList {

	private final List episodes = new ArrayList();
	private HashMap  episodesById      = new HashMap<String, SMEpisode>();

	public SMEpisode getEpisodeById(String episodeId) {
		return (SMEpisode) episodesById.get(episodeId);
	}

	public List getEpisodes() {
		return episodes;
	}

	/**
	 * Appends to episodes and adds this call's episodes to the id map.
	 */
	public void addEpisodes(List list) {
		episodes.addAll(list);
		for (SMEpisode e : (List<SMEpisode>)list) {
			episodesById.put(e.getAssetId(), e);
		}
	}

	public int indexOfId(String episodeId) {
		SMEpisode episode = getEpisodeById(episodeId);
		// An unknown id gives null from the map, and indexOf then returns -1 unless the list holds
		// a null.
		return episodes.indexOf(episode);
	}

	public void clear() {
		episodes.clear();
		episodesById.clear();
	}
}
