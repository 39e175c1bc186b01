/*
 * Vertical LinearLayout that renders every item of a BaseAdapter as a child view and rebuilds them
 * all when the adapter is set. One observer, held for the view's lifetime, is moved from the old
 * adapter to the new one. Each child gets its own click wrapper carrying its index, and
 * itemClickListener stays package-visible for those wrappers to read.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * This is not a scrollable list (it has no scroller attached). You can use it
 * inside a scrollable container of some sort to create a list inside a list.
 */
public class ExpandedListView extends LinearLayout {
    
    BaseAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    private final ExpandedListDataObserver observer = new ExpandedListDataObserver(this);
    
    public ExpandedListView(Context context) {
        super(context);
        
        initView(context);
    }
    
    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView(context);
    }
    
    private void initView(Context context) {
        setOrientation(VERTICAL);
    }
    
    protected void populateItems() {
        // Rebuilds all items from scratch, passing null as the recycled view for each one.
        removeAllViews();
                
        LayoutParams playlistItemParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, this);
            itemView.setOnClickListener(new ExpandedListItemClickListener(this,
                    itemView, i));
            addView(itemView, playlistItemParams);
        }
    }
    
    public void setAdapter(BaseAdapter adapter) {
        // Detaches the observer from the previous adapter so its changes stop reaching this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Requires a non-null adapter.
        this.adapter.registerDataSetObserver(observer);

        populateItems();
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
}
