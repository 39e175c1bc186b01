/*
 * The screens share one lazily created instance from getInstance; its methods only rename
 * HistoryManager operations, so saving, checking and clearing a position all act on the same
 * history.
 */
package com.lorvozo.moviecentral.repository;

import com.lorvozo.smlib.model.HistoryManager;
import com.lorvozo.smlib.model.SMEpisode;

/**
 * The playback history (HistoryManager) under the names the screens use: saved positions are the
 * history's entries.
 */
public class SyncManager extends HistoryManager {

    private static SyncManager instance;

    /**
     * synchronized, so two threads asking at once still get one instance.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public int getEpisodeCount() {
        return size();
    }

    public boolean hasSavedPosition(SMEpisode episode) {
        return contains(episode);
    }

    public void savePosition(SMEpisode episode) {
        addEpisode(episode);
    }

    public void clearSavedPosition(SMEpisode episode) {
        removeEpisode(episode);
    }

    /**
     * Reloads the history against the current catalogue.
     */
    public void refresh() {
        loadHistory();
    }
}
