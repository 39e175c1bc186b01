/*
 * Forwards a click on a plain tile to the TileAdapter's listener with the model that was bound
 * when this listener was created.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.views.sectioned.ItemView;

class ItemClickListener implements View.OnClickListener {
    private final ItemView model;
    final TileAdapter owner;
    
    ItemClickListener(TileAdapter itemAdapter, ItemView itemView) {
        owner = itemAdapter;
        model = itemView;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onTileClick(model);
    }
}
