package com.lorvozo.moviecentral.views;

import android.view.View;

/**
 * Holds one item view and its position. A tap is reported to the list's item listener, if one is
 * set, with a null parent and the adapter's id for that position.
 */
class ExpandedListItemClickListener implements View.OnClickListener {

    private final View itemView;
    private final int position;
    final ExpandedListView list;

    ExpandedListItemClickListener(ExpandedListView list, View itemView, int position) {
        this.list = list;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (list.itemClickListener != null) {
            list.itemClickListener.onItemClick(null, itemView, position, list.adapter.getItemId(position));
        }
    }
}
