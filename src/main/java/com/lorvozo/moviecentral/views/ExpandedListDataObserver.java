/*
 * Rebuilds the list's item views through populateItems each time the observed adapter reports that
 * its data changed.
 */
package com.lorvozo.moviecentral.views;

import android.database.DataSetObserver;

class ExpandedListDataObserver extends DataSetObserver {

    final ExpandedListView list;

    ExpandedListDataObserver(ExpandedListView list) {
        this.list = list;
    }

    @Override
    public void onChanged() {
        list.populateItems();
    }
}
