/*
 * Describes a sectioned grid as rows of cells, where positions are row indexes and section queries
 * map between section indexes, their starting rows and their titles.
 */
package com.lorvozo.moviecentral.views.sectioned;

import java.util.List;

public interface DataSource{
	public int getRowCount();

	public List getRow(int index);

	public int getColumnCount();

	public boolean isSectionHeader(int position);

	public String getSectionTitle(int position);

	public int getPositionForSection(int section);

	public int getSectionForPosition(int position);

	public Object[] getSectionTitles();

}
