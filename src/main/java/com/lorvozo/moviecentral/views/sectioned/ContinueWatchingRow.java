/*
 * Turns a list of episode id strings into a row of series cells: each id resolves through the
 * cache manager to an episode and then to its series, and each series enters once, in first-seen
 * order, before being wrapped as SeriesItem cells.
 */
package com.lorvozo.moviecentral.views.sectioned;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContinueWatchingRow extends SectionRow {

	List seriesList;
	public ContinueWatchingRow(String title, int columnCount, List items) {
		super(title, columnCount);
		seriesList = new ArrayList();
		loadSeries(items);
	}

	private void loadSeries(List items) {
		synchronized (MovieCentralCacheManager.getInstance()) {
			SMEpisode episode;
			Iterator it = items.iterator();
			while (it.hasNext()) {
				String id = (String) it.next();
				episode = MovieCentralCacheManager.getInstance()
						.getEpisodeById(id);
				if (episode != null) {
					SMSeries series = MovieCentralCacheManager.getInstance()
							.findSeriesById(episode.getSeriesId());
					// Two episodes of one series add that series once, and an episode whose series
					// is not found adds nothing.
					if (seriesList.indexOf(series) == -1 && series != null) {
						seriesList.add(series);
					}
				}
			}
		}
		this.items.addAll(MovieCollection.toSeriesItems(seriesList));
	}

}
