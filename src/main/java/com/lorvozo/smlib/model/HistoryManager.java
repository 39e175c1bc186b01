package com.lorvozo.smlib.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.PreferenceStore;

/*
 * HistoryManager handles the user SM play history management. A history is stored for each device.
 */
public class HistoryManager {

	static private HistoryManager instance = null;
	
	/**
	 * The history holds at most 10 entries; adding a new one to a full list drops the oldest.
	 */
	private final int maxSize = 10;

	private final String tag = "SMHistoryManager";
	
	/**
	 * These keys are persisted in preferences; renaming any of them loses the saved history.
	 */
	protected final String storageKey = "SM_PLAYBACK_HISTORY";
	protected final String historyIndexKey = "historyIndex";
	protected final String seriesNameKey = "seriesName";
	protected final String episodeIdKey = "episodeId";
	protected final String playbackPositionKey = "playbackPosition";
	protected final String playbackDurationKey = "playbackDuration";

	/**
	 * Raw list of SMEpisode, most recent first. It can hold null slots after loading.
	 */
	protected ArrayList history = new ArrayList();
	
	private HistoryListener listener = null;
	private EpisodeStore episodeStore = EpisodeStore.getInstance();
	
	public HistoryManager() {
		this.initialize();
	}
	
	static public HistoryManager getInstance() {
		if (instance == null) {
			instance =  new HistoryManager();
		}
		return instance;
	}
	
	public int size() {
		return this.history.size();
	}
	
	public SMEpisode getEpisode(int index) {
		return (SMEpisode) this.history.get(index);
	}
	
	public boolean contains(SMEpisode episode) {
		return this.history.lastIndexOf(episode) == -1 ? false : true; 
	}
	
	@SuppressWarnings("unchecked")
	public void loadHistory() {
		
		Set<String> historyJsonSet = PreferenceStore.loadStringSet(storageKey);
		
		// it is possible that no history is loaded if this is the first time a history is accessed
		if (historyJsonSet != null) {
			// Load the JSON saved in prefs. Add the items in an order that respects the history indexes
			resetHistory(historyJsonSet.size());
			
			for (String jsonString : historyJsonSet) {
				try {
					JSONObject json = new JSONObject(jsonString);
					String seriesName = json.getString(seriesNameKey);
					String episodeId = json.getString(episodeIdKey);
					
					SMEpisode episode = episodeStore.findEpisode(seriesName, episodeId);
					
					if (episode != null) {
						int historyIndex = json.getInt(historyIndexKey);
						int playbackPosition = json.getInt(playbackPositionKey);
						int playbackDuration = json.getInt(playbackDurationKey);
					
						episode.setPlaybackPosition(playbackPosition);
						episode.setPlaybackDuration(playbackDuration);
					
						try {
							this.history.set(historyIndex, episode);
						} catch (IndexOutOfBoundsException e) {
							// Do not leave the app in a bad state 
							Logger.error(tag, "Failed to set history item at historyIndex : " + historyIndex + " on list mHistory of size : " + history.size());
							Logger.error(tag, "JSON object was : seriesName[" + seriesName + "] historyIndex[" + historyIndex + "]  position[" + playbackPosition + "] duration[" + playbackDuration + "].");
							Logger.logException(tag, "Failed to set history item : ", e);						
						}
					}
				} catch (JSONException e) {
					Logger.logException(tag, "Failed to load history item", e);
				}
			}
		}		
	}
	
	protected void resetHistory(int size) {
		history.clear();
		history.ensureCapacity(size);
		for(int i = 0; i < size; ++i) {
			history.add(null);
		}		
	}
	
	/**
	 * Moves the episode to the front, matching by equals (asset id). Example: [A,B,C] plus C gives
	 * [C,A,B]. An episode already first is left in place but still saved and reported to the
	 * listener.
	 */
	public void addEpisode( SMEpisode episode ) {
		int index = this.history.lastIndexOf(episode);
		
		// No need to update a new item if it already is first in the history
		if (index != 0) {
			
			
			// * If already contained, remove previous item so we can add it in first position
			// * If not contained, free up space if the history has reached its size limit
			if (index != -1) {
				// already contained: remove the existing entry
				this.history.remove(index);
			}
			else if (this.history.size() == maxSize) {
				// If the list was already at its maximum size, drop the last item 
				this.history.remove(this.history.size()-1);
			}
			// add new item in first position
			this.history.add(0,episode);
		}

		saveHistory();
		
		if (listener!= null) {
			listener.onEpisodeAdded(episode);
		}
	}
	
	public void removeEpisode( SMEpisode episode ) {
		// Removes only the first equal entry.
		history.remove(episode);
		saveHistory();
		
		if (listener!= null) {
			listener.onEpisodeRemoved(episode);
		}		
	}
	
	public void initialize() {
		this.loadHistory();
	}
	
	@SuppressWarnings("unchecked")
	private void saveHistory() {
		
		Set<String> preferences = new HashSet<String>();
		
		int historySize = this.history.size();
		for (int i = 0 ;  i < historySize; ++i) {
			try {
				SMEpisode episode = (SMEpisode) this.history.get(i);
				if (episode != null) {
					JSONObject json = new JSONObject();
					
					// Null slots are skipped, so the saved entries are numbered without gaps.
					json.put(historyIndexKey, preferences.size());
					json.put(seriesNameKey, episode.getSeriesName());
					json.put(episodeIdKey, episode.getAssetId());
					json.put(playbackPositionKey, episode.getPlaybackPosition());
					json.put(playbackDurationKey, episode.getPlaybackDuration());
					preferences.add(json.toString());
				}

			} catch (JSONException e) {
				Logger.logException(tag, "Failed to save history item", e);
			}
		}
		
		PreferenceStore.saveStringSet(storageKey, preferences);
	}
}
