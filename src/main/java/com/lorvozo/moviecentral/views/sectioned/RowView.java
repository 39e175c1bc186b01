/*
 * One list row of the sectioned grid: an inflated layout with a header text view above a
 * horizontal container of cell views, which SectionedAdapter creates, fills with cells once and
 * rebinds when the row is recycled.
 */
package com.lorvozo.moviecentral.views.sectioned;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.moviecentral.R;

public class RowView extends LinearLayout{
	private LinearLayout rowContainer;
	private TextView headerView;
	final SectionedAdapter adapter;

	public RowView(SectionedAdapter sectionedAdapter, Context context) {
		super(context);
		this.adapter = sectionedAdapter;
		inflateLayout(context);

	}

	private void inflateLayout(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_sectioned_grid_row, this);
		// The inflated layout must provide these two ids as a LinearLayout and a TextView.
		rowContainer = (LinearLayout) findViewById(R.id.sectioned_grid_row);
		headerView = (TextView) findViewById(R.id.sectioned_grid_row_header);
	}

	public View getItemView(int index) {
		return rowContainer.getChildAt(index);
	}
	public void hideHeader(){
		// GONE takes the header out of layout, so it adds no height to the row.
		headerView.setVisibility(GONE);
	}
	public void addItemView(View child){
		rowContainer.addView(child);
	}
	public void showHeader(String text){
		headerView.setText(text);
		headerView.setVisibility(VISIBLE);
	}
	public boolean hasChildren() {
		return rowContainer.getChildCount() > 0;
	}
	public int getChildObjectCount() {
		return rowContainer.getChildCount();
	}

}
