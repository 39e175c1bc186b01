/*
 * Grid search adapter that lays out movie, series and episode results as rows of tiles, with one
 * list entry per row. Each input list is cut into rows by the base class's splitIntoRows. getItem,
 * getItemViewType and getView map a position to a section by comparing it with the movie and
 * series row counts. Movie and episode rows share EpisodeTile and series rows use SeriesTile. A
 * click is forwarded to the listener according to the row type, and setResults replaces all three
 * sections and then refreshes the grid.
 */
package com.lorvozo.moviecentral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.views.EpisodeTile;
import com.lorvozo.moviecentral.views.SeriesTile;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smtemplateapptween.adapter.BaseSearchGridAdapter;
import com.lorvozo.smtemplateapptween.fragments.SearchResultListener;
import com.lorvozo.smtemplateapptween.views.GridRow;

import java.util.List;

/**
 * Rows fall into three sections in this order: the private movieRows (type 2), then seriesRows
 * (type 1), then episodeRows (type 0). Each position is one grid row, not one item.
 */
public class SearchGridAdapter extends BaseSearchGridAdapter {


    /**
     * Rows of movie items, where each row is itself a List; the episode and series row lists come
     * from the base class.
     */
    private List movieRows;


    public SearchGridAdapter(Context context, List moviesList, List episodesList, List seriesList, ImageLoader imageLoader, SearchResultListener clickListener) {
        super(context, episodesList, seriesList, imageLoader, clickListener);
        // setResults refills movieRows from its moviesList argument.
        this.movieRows = super.splitIntoRows(moviesList);
    }

    private boolean isSeriesAndMoviesEmpty() {
        return seriesRows.size() == 0 && movieRows.size() == 0;
    }

    private boolean isMoviesAndEpisodesEmpty() {
        return movieRows.size() == 0 && episodeRows.size() == 0;
    }

    private boolean isSeriesAndEpisodesEmpty() {
        return seriesRows.size() == 0 && episodeRows.size() == 0;
    }

    @Override
    public int getColumnCount() {
        // The count is read from resources, so it can vary with the device configuration; getView
        // passes it to each new GridRow.
        return context.getResources().getInteger(R.integer.search_column_num);
    }

    @Override
    public View createView(int type) {
        // Type 2 movie items are bound as SMEpisode in bindView, so they use the same tile class
        // as episodes.
        if(type == 0 || type == 2){
            return new EpisodeTile(context);
        }
        else {
            return new SeriesTile(context);
        }
    }

    @Override
    public void handleItemClick(int type,View view){
        // The type decides the cast, so it must match the tile that createView built for that
        // type.
        if(type == 2 || type == 0){
            listener.onEpisodeSelected(((EpisodeTile) view).getEpisode());
        }
        else{
            listener.onSeriesSelected(((SeriesTile) view).getSeries());
        }
    }

    @Override
    public void bindView(int type, View view, Object item) {
        if(type == 2 || type == 0){
            ((EpisodeTile) view).bind((SMEpisode) item, imageLoader);
        }
        else{
            ((SeriesTile) view).bind((SMSeries) item, imageLoader);
        }

    }

    public void setResults(List moviesList, List episodesList, List seriesList) {
        // All three sections are cleared even when their argument is null or empty, so such an
        // argument empties that section.
        movieRows.clear();
        episodeRows.clear();
        seriesRows.clear();
        if (moviesList != null && !moviesList.isEmpty()) {
            movieRows.addAll(super.splitIntoRows(moviesList));
        }
        if (episodesList != null && !episodesList.isEmpty()) {
            episodeRows.addAll(super.splitIntoRows(episodesList));
        }
        if (seriesList != null && !seriesList.isEmpty()) {
            seriesRows.addAll(super.splitIntoRows(seriesList));
        }
        // Makes the grid query getCount and getView again after the sections change.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodeRows.size() + seriesRows.size() + movieRows.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 rows in movieRows, 3 in seriesRows and 1 in episodeRows, positions 0-1 read
        // movieRows, 2-4 read seriesRows at index position-2, and 5 reads episodeRows at index 0.
        if (position < movieRows.size()) {
            return movieRows.get(position);
        }
        if (position < seriesRows.size() + movieRows.size()) {
            return seriesRows.get(position - movieRows.size());
        }
        return episodeRows.get(position - seriesRows.size() - movieRows.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same section boundaries as getItem: a position below the movie row count is
        // type 2, one below the movie plus series row count is type 1, and any other is type 0.
        if(position < movieRows.size()){
            return 2;
        }
        else if(position < seriesRows.size()+movieRows.size()){
            return  1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row entry is a List that holds the items of that row.
        List data = (List) getItem(position);

        GridRow gridRow;
        if (convertView == null) {
            // A new row is set up once, with the type of the position it is first made for, and
            // recycled rows skip setup. Because getViewTypeCount is 3, the list recycles a row
            // only into a position of the same type.
            gridRow = (GridRow) View.inflate(context, R.layout.view_search_grid_row, null);
            gridRow.setup(this,getColumnCount(),this.getItemViewType(position));
        } else {
            gridRow = (GridRow) convertView;
        }
        gridRow.setData(data);
        // The header goes on the first row of each section, and this check runs first. With
        // movieRows empty and series present, position 0 gets the series header. With both empty,
        // it gets the episodes_results header.
        if (position == movieRows.size() && seriesRows.size() != 0) {
            gridRow.setHeader(context.getString(R.string.title_series), position);
        } else if (position == seriesRows.size() + movieRows.size()) {
            gridRow.setHeader(context.getString(R.string.episodes_results), position);
        } else if (position == 0) {
            gridRow.setHeader(context.getString(R.string.title_movies), position);
        } else {
            gridRow.setHeaderHidden(true);
        }

        // The header is also hidden when the row's own section or the other sections are empty
        if((this.getItemViewType(position) == 1 && seriesRows.size() == 0) || isMoviesAndEpisodesEmpty()) {
            // With only series results, isMoviesAndEpisodesEmpty is true here, so even the series
            // header set above is hidden. The same happens for a lone movie or episode section, so
            // a single nonempty section never shows a header.
            gridRow.setHeaderHidden(true);
        }
        else if((this.getItemViewType(position) == 0 && episodeRows.size() == 0) || isSeriesAndMoviesEmpty()){
            gridRow.setHeaderHidden(true);
        }
        else if((this.getItemViewType(position) == 2 && movieRows.size() == 0) || isSeriesAndEpisodesEmpty()){
            gridRow.setHeaderHidden(true);
        }

        return gridRow;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover the three types 0, 1 and 2 that getItemViewType returns.
        return 3;
    }
}
