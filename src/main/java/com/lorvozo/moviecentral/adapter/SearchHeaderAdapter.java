/*
 * List-style search adapter that shows movie, series and episode results one item per position, in
 * that section order. A text header goes on the first item of each section. getItem and
 * getItemViewType map a position to a section from the movie and series counts. getView reuses or
 * creates a tile for the type, binds it, attaches a click listener that reports the item, and then
 * sets the header. setResults replaces all three sections and then refreshes the list.
 */
package com.lorvozo.moviecentral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.views.EpisodeTile;
import com.lorvozo.moviecentral.views.SeriesTile;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smtemplateapptween.adapter.BaseSearchHeaderAdapter;
import com.lorvozo.smtemplateapptween.fragments.SearchResultListener;

import java.util.List;

public class SearchHeaderAdapter extends BaseSearchHeaderAdapter {


    /**
     * The episodeItems and seriesItems lists come from the base class.
     */
    private List movieItems;


    public SearchHeaderAdapter(Context context, List moviesList, List episodesList, List seriesList, ImageLoader imageLoader, SearchResultListener clickListener) {
        super(context, episodesList, seriesList, imageLoader, clickListener);
        // movieItems holds the caller's moviesList object itself, so the clear() and addAll() in
        // setResults change that list too.
        this.movieItems = moviesList;
    }

    @Override
    public View createView(int type) {
        if(type == 0 || type == 2){
            return new EpisodeTile(context);
        }
        else {
            return new SeriesTile(context);
        }
    }


    @Override
    public void bindView(int type, View view, Object item) {
        if(type == 2 || type == 0){
            EpisodeTile eT = (EpisodeTile) view;
            eT.bind((SMEpisode) item, imageLoader);
            // A new listener is set on every bind and replaces the one left on a recycled tile, so
            // a click always reports the item now shown.
            eT.setOnClickListener(new EpisodeClickListener(this, item));
        }
        else{
            SeriesTile sT = ((SeriesTile) view);
            sT.bind((SMSeries) item, imageLoader);
            sT.setOnClickListener(new SeriesClickListener(this, item));
        }

    }

    public void setResults(List moviesList, List episodesList, List seriesList) {
        // Each section is cleared even when its argument is null or empty, which leaves that
        // section empty.
        movieItems.clear();
        episodeItems.clear();
        seriesItems.clear();
        if (moviesList != null && !moviesList.isEmpty()) {
            movieItems.addAll(moviesList);
        }
        if (episodesList != null && !episodesList.isEmpty()) {
            episodeItems.addAll(episodesList);
        }
        if (seriesList != null && !seriesList.isEmpty()) {
            seriesItems.addAll(seriesList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodeItems.size() + seriesItems.size() + movieItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < movieItems.size()) {
            return movieItems.get(position);
        }
        if (position < seriesItems.size() + movieItems.size()) {
            return seriesItems.get(position - movieItems.size());
        }
        return episodeItems.get(position - seriesItems.size() - movieItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        if(position < movieItems.size()){
            return 2;
        }
        else if(position < seriesItems.size()+movieItems.size()){
            return  1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View gridRow;

        if (convertView == null) {
            // A tile is built only when no view is recycled, and the view-type count of 3 lets the
            // list recycle a tile only into a position of the same type.
            gridRow = createView(type);
        } else {
            gridRow = convertView;
        }

        bindView(type,gridRow,getItem(position));

        // The tile for each type is expected to contain a TextView with the id header.
        TextView header = (TextView) gridRow.findViewById(R.id.header);

        // The checks run in this order. With movies [a, b] and series [c], position 2 gets the
        // series header, position 3 the episodes header and position 0 the movies header, and
        // position 1 hides its header.
        if (position == movieItems.size() && seriesItems.size() != 0) {
            header.setText(context.getString(R.string.title_series));
            header.setVisibility(View.VISIBLE);
        } else if (position == seriesItems.size() + movieItems.size()) {
            header.setText(context.getString(R.string.episodes_results));
            header.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            header.setText(context.getString(R.string.title_movies));
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        return gridRow;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
