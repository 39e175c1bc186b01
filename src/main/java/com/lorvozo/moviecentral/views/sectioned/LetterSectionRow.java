/*
 * Section of episodes sharing a first letter, built by groupByLetter from a slice of its sorted
 * list.
 */
package com.lorvozo.moviecentral.views.sectioned;

import java.util.List;

public class LetterSectionRow extends SectionRow {

	public LetterSectionRow(MovieCollection movieCollection,
			String title, List items, int columnCount){
		super(title, columnCount);	
		List list = MovieCollection.toEpisodeItems(items);
		this.items.addAll(list);
	}

	@Override
	protected int getVisibleCount() {
		// Showing every item keeps hasMore false, so no placeholder replaces a cell.
		return items.size();
	}

}
