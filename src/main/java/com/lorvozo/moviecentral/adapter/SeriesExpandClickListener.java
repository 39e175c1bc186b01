/*
 * Click handler for an expandable series tile that passes its model, as a RemovableItem, to the
 * owning SeriesTileAdapter's listener.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;

class SeriesExpandClickListener implements View.OnClickListener {
    private final ItemView model;
    final SeriesTileAdapter owner;

    SeriesExpandClickListener(SeriesTileAdapter itemAdapter, ItemView itemView) {
        owner = itemAdapter;
        model = itemView;
    }
    
    @Override
    public void onClick(View view) {
        // The cast holds because SeriesTileAdapter attaches this listener only to RemovableItem
        // models.
        owner.listener.onExpandClick((RemovableItem) model);
    }
}
