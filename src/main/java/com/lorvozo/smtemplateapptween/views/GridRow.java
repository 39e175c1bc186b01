/*
 * A row is inflated with its header and grid_row_cells children, then setup fills it with one
 * adapter-made cell per column and listens for their clicks. setData binds a slice of items to
 * those cells. setup must run after inflation, because it looks up the children by id, and before
 * setData or setHeader, which use the looked-up views.
 */
package com.lorvozo.smtemplateapptween.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.adapter.BaseSearchGridAdapter;

import java.util.List;

/**
 * One row of the search results grid: an optional section header over a fixed number of cells.
 * The cells come from the adapter's createView and bindView, and a click goes to its
 * handleItemClick.
 */
public class GridRow extends LinearLayout implements View.OnClickListener {

    private BaseSearchGridAdapter adapter;
    private int type;
    private TextView header;
    private LinearLayout cells;

    public GridRow(Context context) {
        super(context);
    }

    public GridRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds a further set of cells, so calling setup twice on one row doubles its
     * columns.
     */
    public void setup(BaseSearchGridAdapter adapter, int columns, int type) {
        this.adapter = adapter;
        this.type = type;
        header = (TextView) findViewById(R.id.header);
        cells = (LinearLayout) findViewById(R.id.grid_row_cells);
        for (int i = 0; i < columns; i++) {
            View cell = adapter.createView(type);
            cell.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly among the cells: three columns get a
            // third each.
            cells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Binds one item per cell; cells past the end of the row stay in place, hidden.
     */
    public void setData(List items) {
        // The loop runs over the cells, not the items, so items beyond the column count are
        // ignored.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (i < items.size()) {
                adapter.bindView(type, cell, items.get(i));
                cell.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the cell's share of the width. On a short last row, the bound
                // cells keep the same widths as the full rows above.
                cell.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setHeader(String text, int position) {
        header.setText(text);
        setHeaderHidden(false);
    }

    public void setHeaderHidden(boolean hidden) {
        header.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View cell) {
        // The adapter receives the clicked cell view and the row's type, with no item index.
        adapter.handleItemClick(type, cell);
    }
}
