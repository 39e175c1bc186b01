/*
 * Callbacks the tile adapters raise: a plain tile click, or a click on an expandable
 * RemovableItem.
 */
package com.lorvozo.moviecentral.adapter;

import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;

public interface TileActionListener {
    void onTileClick(ItemView itemView);

    void onExpandClick(RemovableItem removableItem);
}
