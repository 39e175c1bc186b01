/*
 * Base type for search-view suggestion adapters, which start with no cursor and are filled later.
 */
package com.lorvozo.smtemplateapptween.adapter;

import android.content.Context;
import android.widget.CursorAdapter;

/**
 * The adapter a search view shows its suggestions with (the application's createSearchAdapter).
 */
public abstract class BaseSearchAdapter extends CursorAdapter {

    public BaseSearchAdapter(Context context) {
        // No cursor yet and flags 0: no auto-requery and no content observer, so new data arrives
        // only when a cursor is supplied later.
        super(context, null, 0);
    }
}
