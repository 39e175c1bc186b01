/*
 * Fetches suggestions from the search suggestion content provider whose authority comes from the
 * SearchableInfo or, when none is given, from the searchable xml. The filter calls
 * runQueryOnBackgroundThread, and the cursor it returns drives the normal rows through bindView.
 * getCount adds one extra position after them, which getView draws as the view-more row using the
 * same row layout.
 */
package com.lorvozo.smtemplateapptween.adapter;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.search.SearchParams;

/**
 * Suggestions while typing: queries the searchable's suggestion provider with the typed text and
 * adds a "view more" row after the suggestions, which opens the full results.
 */
public abstract class SuggestionAdapter extends BaseSearchAdapter {

    private static final String LOG_TAG = "SuggestionAdapter";

    protected LayoutInflater inflater;
    protected ImageLoader imageLoader;
    protected final SearchView searchView;
    protected boolean tabletLayout;
    protected Activity activity;
    protected SearchParams searchParams;
    /**
     * Null when no authority is found, which turns every query into an empty result.
     */
    private final String authority;

    public SuggestionAdapter(Context context, SearchView searchView, ImageLoader imageLoader, SearchableInfo searchableInfo) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.searchView = searchView;
        this.imageLoader = imageLoader;
        // The SearchableInfo is preferred; the xml is read only when the host passes null.
        this.authority = searchableInfo != null ? searchableInfo.getSuggestAuthority() : readAuthority(context);
    }

    /**
     * Without a SearchableInfo (the host gives none) the authority is read from the searchable xml.
     */
    private static String readAuthority(Context context) {
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.searchable);
            // Walks the parser events up to the first <searchable> start tag and returns its
            // android:searchSuggestAuthority attribute, which may itself be null.
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG && "searchable".equals(parser.getName())) {
                    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
                }
            }
        } catch (Exception e) {
            // Any read failure is logged and gives a null authority instead of failing
            // construction.
            Logger.error(LOG_TAG, "No searchable: " + e.getMessage());
        }
        return null;
    }

    protected abstract void bindView(BaseSuggestionViewHolder holder, Context context, Cursor cursor);

    public void initialize(Activity activity, SearchParams searchParams) {
        // activity and searchParams stay null until the host calls this method.
        this.activity = activity;
        this.searchParams = searchParams;
    }

    public void useTabletLayout() {
        // The flag is only ever set, never cleared.
        this.tabletLayout = true;
    }

    /**
     * The row after the last suggestion; -1 while there are none.
     */
    public int getViewMoreIndex() {
        // With a 5-row cursor this is 5, the position just after the last suggestion.
        return super.getCount() > 0 ? super.getCount() : -1;
    }

    @Override
    public int getCount() {
        // With a 5-row cursor the count is 6; with no rows or no cursor it is 0, so a lone
        // view-more row never shows.
        return super.getCount() > 0 ? super.getCount() + 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position != getViewMoreIndex()) {
            // Positions below the cursor count go through CursorAdapter, which moves the cursor
            // and calls bindView.
            return super.getView(position, convertView, parent);
        }
        // The subclass's newView must tag the view with a BaseSuggestionViewHolder, since the next
        // line reads that tag.
        View view = convertView != null ? convertView : newView(parent.getContext(), getCursor(), parent);
        BaseSuggestionViewHolder holder = (BaseSuggestionViewHolder) view.getTag();
        // Visibility is set both ways because recycled views move between the view-more row and
        // the normal rows.
        holder.viewMore.setVisibility(View.VISIBLE);
        holder.searchInfo.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        BaseSuggestionViewHolder holder = (BaseSuggestionViewHolder) view.getTag();
        // Undoes the view-more state in case this view was recycled from that row.
        holder.viewMore.setVisibility(View.GONE);
        holder.searchInfo.setVisibility(View.VISIBLE);
        bindView(holder, context, cursor);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A null constraint is treated as empty text.
        String query = constraint == null ? "" : constraint.toString();
        if (authority == null || query.length() == 0) {
            // A null cursor gives a count of 0, so clearing the text clears the suggestions.
            return null;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(authority)
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendPath(query).build();
        // Runs on the filter's background thread; the content resolver comes from the search
        // view's context.
        return searchView.getContext().getContentResolver().query(uri, null, null, null, null);
    }
}
