/*
 * Click handler for an expandable tile that passes its model, as a RemovableItem, to the owning
 * TileAdapter's listener.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;

class ExpandClickListener implements View.OnClickListener {
    private final ItemView model;
    final TileAdapter owner;

    ExpandClickListener(TileAdapter itemAdapter, ItemView itemView) {
        owner = itemAdapter;
        model = itemView;
    }
    
    @Override
    public void onClick(View view) {
        // The cast holds because TileAdapter attaches this listener only to RemovableItem models.
        owner.listener.onExpandClick((RemovableItem) model);
    }
}
