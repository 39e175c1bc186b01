/*
 * Fills a row with every synced movie that is not finished, scanning the sync manager's episodes
 * by index and wrapping the matches as EpisodeItem cells.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.repository.SyncManager;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.ArrayList;
import java.util.List;

public class HeaderItem extends SectionRow {

    public HeaderItem(String title, List items, int columnCount) {
        super(title, columnCount);

        loadWatched(items);
    }

    private void loadWatched(List items) {
        List<SMEpisode> movies = new ArrayList<SMEpisode>();
        for (int i = 0; i < SyncManager.getInstance().getEpisodeCount(); i++) {
            SMEpisode episode = SyncManager.getInstance().getEpisode(i);
            if (episode != null) {
                // Progress below 0.99 counts as unfinished: 0.5 is kept and 0.995 is dropped,
                // while null entries and non-movies are skipped.
                if (episode.isMovie() && episode.getProgress() < 0.99) {
                    movies.add(episode);
                }
            }
        }
        List<EpisodeItem> list = MovieCollection.toEpisodeItems(movies);
        this.items.addAll(list);
    }

}
