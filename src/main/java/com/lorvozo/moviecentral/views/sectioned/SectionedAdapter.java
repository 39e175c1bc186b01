/*
 * List adapter that shows each DataSource row as one RowView and exposes the source's sections
 * through SectionIndexer. getView reuses or creates a RowView, gives it columnCount cells the
 * first time, binds the row's items and shows the header only on a section's first row. Subclasses
 * supply the cell view and the binding.
 */
package com.lorvozo.moviecentral.views.sectioned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter implements
		SectionIndexer {

	private DataSource dataSource;
	public SectionedAdapter(DataSource dataSource) {
		this.dataSource = dataSource;
	}


	private void addRowViews(RowView row) {
		for (int i = 0; i < dataSource.getColumnCount(); i++) {
			View itemView = this.createItemView();
			// Zero width with weight 1 makes the cells share the row width equally; the right
			// margin is 16 pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1.0f;
			params.setMargins(0, 0, 16, 0);
			itemView.setLayoutParams(params);
			row.addItemView(itemView);
		}
	}

	private void bindRow(RowView row, int position) {
		List rowData = dataSource.getRow(position);
		// Cells are added only to a new RowView; a recycled one keeps the cells it already has.
		if (!row.hasChildren()) {
			this.addRowViews(row);
		}

		if (row.hasChildren()) {
			this.bindItems(row, rowData);
		}
		if (dataSource.isSectionHeader(position)) {
			row.showHeader(dataSource.getSectionTitle(position));
		} else {
			row.hideHeader();
		}

	}

	private void bindItems(RowView row, List rowData) {
		for(int i = 0; i < row.getChildObjectCount(); i++){
			// Assign data to children
			if(i<rowData.size()) {
				bindItemView(row.getItemView(i), rowData.get(i));
				row.getItemView(i).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the empty cell's space, so the cells of a short last row stay as
				// wide as those in full rows.
				row.getItemView(i).setVisibility(View.INVISIBLE);
			}
		}
		
	}

	// Methods to be implemented by subclasses
	protected abstract View createItemView();
	protected abstract void bindItemView(View itemView, Object item);
	
	// Inherited adapter methods
	@Override
	public int getCount() {
		return dataSource.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return dataSource.getRow(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// Header rows are type 0 and the others type 1, matching the two types getViewTypeCount
		// reports, so a row is recycled only into a row of the same kind.
		return dataSource.isSectionHeader(position) ? 0 : 1;
	}
	
	@Override
	public int getPositionForSection(int section) {
		return dataSource.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return dataSource.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return dataSource.getSectionTitles();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowView rowView;
		if (convertView == null) {
			rowView = new RowView(this, parent.getContext());
		} else {
			rowView = (RowView) convertView;

		}
		this.bindRow(rowView, position);
		return rowView;
	}

	// Two types of rows: with header or without header
	@Override
	public int getViewTypeCount() {
		return 2;
	}



}
