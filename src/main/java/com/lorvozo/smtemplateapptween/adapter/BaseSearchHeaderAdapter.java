/*
 * Holds its own copies of the episode and series results for a sectioned list, with a header
 * before each section. Subclasses create and bind the views by type, and ids are positions.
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
 * Search results as one list with a header at the start of each section; each position is one
 * item.
 */
public abstract class BaseSearchHeaderAdapter extends BaseAdapter {

    protected final Context context;
    protected final ImageLoader imageLoader;
    /**
     * Public, unlike the other fields, so code outside the adapter can reach the result listener.
     */
    public final SearchResultListener listener;
    protected final List episodeItems;
    protected final List seriesItems;

    /**
     * The lists are copied, so that refilling this adapter leaves the caller's lists alone.
     */
    public BaseSearchHeaderAdapter(Context context, List episodes, List series, ImageLoader imageLoader, SearchResultListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
        // A null list becomes empty, so subclasses can count items without null checks.
        this.episodeItems = episodes == null ? new ArrayList() : new ArrayList(episodes);
        this.seriesItems = series == null ? new ArrayList() : new ArrayList(series);
    }

    public abstract View createView(int type);

    public abstract void bindView(int type, View view, Object item);

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the lists are refilled.
        return position;
    }
}
