/*
 * Fills a row with every synced non-movie episode that is not finished and wraps them as
 * EpisodeRow cells, whose titles carry the series name and episode code.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.repository.SyncManager;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeaderRow extends SectionRow {

    public HeaderRow(String title, int columnCount) {
        super(title, columnCount);
        loadWatched();
    }

    private void loadWatched() {
        List<SMEpisode> episodes = new ArrayList<SMEpisode>();
        for (int i = 0; i < SyncManager.getInstance().getEpisodeCount(); i++) {
            SMEpisode episode = SyncManager.getInstance().getEpisode(i);
            if (episode != null) {
                // Mirrors HeaderItem with the movie test inverted; an episode at progress 0.99 or
                // more is left out.
                if (!episode.isMovie() && episode.getProgress() < 0.99) {
                    episodes.add(episode);
                }
            }
        }
        Collection list = MovieCollection.toSearchItems(episodes);
        items.addAll(list);
    }

}
