/*
 * List adapter that shows episodes as EpisodeListItemView rows, binding each row to the episode at
 * its position with the shared image loader.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.views.EpisodeListItemView;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends BaseAdapter{
    private List episodes = new ArrayList();
    private ImageLoader imageLoader;

    /**
     * The given list replaces the default empty one and is held by reference, so it must not be
     * null, and later changes to it show after notifyDataSetChanged.
     */
    public EpisodeAdapter(List episodes, ImageLoader imageLoader){
        this.episodes = episodes;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every element must be an SMEpisode or this cast throws; the id is the episode's
        // hashCode.
        return ((SMEpisode) episodes.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeListItemView itemView;

        if (convertView == null) {
            itemView = new EpisodeListItemView(parent.getContext());
        } else {
            itemView = (EpisodeListItemView) convertView;
        }
        itemView.setEpisode((SMEpisode) episodes.get(position), imageLoader);

        return itemView;
    }
}
