/*
 * Lays sections out as grid rows: each section's items are cut into rows of columnCount cells
 * appended to rows, and three sparse maps tie each section to its first row, keyed by row, by
 * section index and back. clear empties all of this state, rebuild re-reads every section's items,
 * and groupByLetter replaces the content with one section per starting letter.
 */
package com.lorvozo.moviecentral.views.sectioned;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lorvozo.moviecentral.playback.MovieTitleComparator;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.SMTitle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MovieCollection implements DataSource {
	private SparseArray sectionMap = new SparseArray();
	private List<String> sectionTitles = new ArrayList<String>();
	private SparseIntArray sectionPositions = new SparseIntArray();
	private SparseIntArray positionSections = new SparseIntArray();
	private List rows = new ArrayList();
	int columnCount;

	public MovieCollection(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * Copies up to columnCount items from index from into row and returns the count taken;
	 * columnCount must be positive, or buildRows never advances.
	 */
	private int fillRow(List row, List items, int from) {
		int index = 0;
		while (index < this.getColumnCount() && (from + index < items.size())) {
			row.add(items.get(from + index));
			index++;
		}
		return index;
	}

	public static List toEpisodeItems(List list) {
		Iterator it = list.iterator();
		List episodeList = new ArrayList();
		while (it.hasNext()) {
			SMEpisode episode = (SMEpisode) it.next();
			EpisodeItem episodeItem = new EpisodeItem(episode);
			episodeList.add(episodeItem);
		}
		return episodeList;
	}

	public static List toSeriesItems(List list) {
		Iterator it = list.iterator();
		List seriesList = new ArrayList();
		while (it.hasNext()) {
			SMSeries series = (SMSeries) it.next();
			SeriesItem seriesItem = new SeriesItem(series);
			seriesList.add(seriesItem);
		}
		return seriesList;
	}

	public static Collection toSearchItems(List list) {
		// Iterates while holding the list's own monitor, so code that locks the same list cannot
		// change it mid-copy.
		synchronized (list) {
			Iterator it = list.iterator();
			List searchList = new ArrayList();
			while (it.hasNext()) {
				SMEpisode episode = (SMEpisode) it.next();
				EpisodeRow episodeItem = new EpisodeRow(episode);
				searchList.add(episodeItem);
			}
			return searchList;
		}
	}
	
	@Override
	public int getRowCount() {
		return rows.size();
	}

	// Cada items es la llista de sub-resultats que contenen els row
	@Override
	public List getRow(int index) {

		return (List) rows.get(index);
	}
	
	public void insertSection(int position, Section section) {
		// The new section's index is the section count read before sectionMap.put, so it counts
		// only earlier sections; a third section starting at row 5 maps 2 to 5 and 5 to 2.
		sectionPositions.put(sectionMap.size(), position);
		positionSections.put(position, sectionMap.size());
		sectionMap.put(position, section);
		sectionTitles.add(section.getTitle());
		// Rows are always appended, so the maps hold only when position equals the current row
		// count, as addSection passes.
		buildRows(section.getItems());
		
	}

	
	@Override
	public int getPositionForSection(int section) {
		return sectionPositions.get(section);
	}
	@Override
	public int getSectionForPosition(int position) {
		// Only header rows are keys here, so any other row gets SparseIntArray's default of 0.
		return positionSections.get(position);
	}
	@Override
	public Object[] getSectionTitles() {
		return sectionTitles.toArray(new String[sectionTitles.size()]);
	}

	public void addSection(Section section) {
		this.insertSection(rows.size(), section);
	}

	// Constructor de files
	public void buildRows(List items) {
		int from = 0;
		// For example, 7 items with 3 columns give rows of 3, 3 and 1, and an empty list adds no
		// row.
		while (from < items.size()) {
			List row = new ArrayList();
			from += this.fillRow(row, items, from);
			this.rows.add(row);
		}
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}
	

	// Handle order, letter sections and subsections

	public void groupByLetter(List list) {
		// Make a copy of the episodes list and sort episodes by title
		List sorted = new ArrayList(list);
		// Elements must be SMTitle and SMEpisode instances, since getSectionKey and toEpisodeItems
		// cast them.
		Collections.sort(sorted, new MovieTitleComparator());
		this.clear();
		// Iterate through the list and split it into sections based on the
		// starting letter that is determined using the key method
		int subsection;
		for (int i = 0; i < sorted.size(); i = subsection) {
			char key = PlaybackHelper.getSectionKey((SMTitle) sorted.get(i));
			// skipSection's result serves as the exclusive end of this letter's run in subList and
			// as the start of the next run.
			subsection = PlaybackHelper.skipSection(sorted, i, key);
			LetterSectionRow sectionRow = new LetterSectionRow(this,
					String.valueOf(key), sorted.subList(i, subsection),
					columnCount);
			this.addSection(sectionRow);
		}
	}

	@Override
	public boolean isSectionHeader(int position) {
		// True only for the first row of each section.
		return sectionMap.get(position) != null;
	}

	@Override
	public String getSectionTitle(int position) {
		// Valid only where isSectionHeader is true, which the adapter checks before calling.
		return ((Section) sectionMap.get(position)).getTitle();
	}

	public void clear() {
		sectionMap.clear();
		rows.clear();
		sectionTitles.clear();
		sectionPositions.clear();
		positionSections.clear();
	}

	public void rebuild() {
		rows.clear();
		sectionTitles.clear();
		sectionPositions.clear();
		positionSections.clear();
		// Keep the old sections and fill in the rows again
		List<Section> oldSections = new ArrayList<Section>();
		// SparseArray keeps its keys ascending, so the sections come back in row order; sectionMap
		// is read before it is cleared.
		for (int i = 0; i < sectionMap.size(); i++) {
			int index = sectionMap.keyAt(i);
			oldSections.add((Section) sectionMap.get(index));
		}
		sectionMap.clear();
		// Re-adding calls getItems again, so a section whose placeholder was toggled gets its new
		// visible slice.
		for (Section section : oldSections)
			this.addSection(section);
	}

}
