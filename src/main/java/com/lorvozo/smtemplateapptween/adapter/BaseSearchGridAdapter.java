/*
 * Splits episode and series results into rows of getColumnCount() items each, one list of rows per
 * kind, for subclasses that draw the cells. Subclasses supply the column count, cell views,
 * binding and click handling, and item ids are simply positions.
 */
package com.lorvozo.smtemplateapptween.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smtemplateapptween.fragments.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results as grid rows: each position is one row of getColumnCount() items, drawn by a
 * GridRow that asks this adapter for its cells.
 */
public abstract class BaseSearchGridAdapter extends BaseAdapter {

    protected final Context context;
    protected final ImageLoader imageLoader;
    protected final SearchResultListener listener;
    /**
     * Each element is an ArrayList holding one row's items.
     */
    protected final List episodeRows;
    protected final List seriesRows;

    public BaseSearchGridAdapter(Context context, List episodes, List series, ImageLoader imageLoader, SearchResultListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
        // splitIntoRows calls the abstract getColumnCount from this constructor, before subclass
        // fields are set, so an override must not rely on them.
        this.episodeRows = splitIntoRows(episodes);
        this.seriesRows = splitIntoRows(series);
    }

    /**
     * Cuts a list into rows of getColumnCount() items; the last row may be shorter.
     */
    public List splitIntoRows(List items) {
        List rows = new ArrayList();
        if (items == null) {
            // A null list gives no rows instead of failing.
            return rows;
        }
        // The column count must be positive; with 0 the loop below never advances start.
        int columns = getColumnCount();
        for (int start = 0; start < items.size(); start += columns) {
            // Seven items with 3 columns give rows [0,3), [3,6) and [6,7), of sizes 3, 3 and 1;
            // each row is copied so it does not remain a view of the caller's list.
            rows.add(new ArrayList(items.subList(start, Math.min(start + columns, items.size()))));
        }
        return rows;
    }

    public abstract int getColumnCount();

    public abstract View createView(int type);

    public abstract void handleItemClick(int type, View view);

    public abstract void bindView(int type, View view, Object item);

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the rows change.
        return position;
    }
}
