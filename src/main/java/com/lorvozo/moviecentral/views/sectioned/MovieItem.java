/*
 * Builds a row of episode cells from a list of episode id strings, resolving each id through the
 * cache manager and keeping the order of the ids.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MovieItem extends SectionRow {

    public MovieItem(String title, int columnCount, List items) {
        super(title, columnCount);
        loadByIds(items);
    }

    private void loadByIds(List items) {
        List<SMEpisode> list = new ArrayList<SMEpisode>();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            String id = (String) it.next();
            SMEpisode episode = MovieCentralCacheManager.getInstance().getEpisodeById(id);
            // Unlike ContinueWatchingRow, each lookup result is added as is, so ids and cells
            // match one to one.
            list.add(episode);
        }
        List<EpisodeItem> episodeList = MovieCollection.toEpisodeItems(list);
        this.items.addAll(episodeList);
    }

}
