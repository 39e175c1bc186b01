/*
 * Forwards a click on a plain series tile to the SeriesTileAdapter's listener with the model bound
 * when this listener was created.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.views.sectioned.ItemView;

class SeriesItemClickListener implements View.OnClickListener {
    private final ItemView model;
    final SeriesTileAdapter owner;
    
    SeriesItemClickListener(SeriesTileAdapter itemAdapter, ItemView itemView) {
        owner = itemAdapter;
        model = itemView;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onTileClick(model);
    }
}
