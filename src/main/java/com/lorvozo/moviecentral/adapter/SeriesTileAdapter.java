/*
 * Sectioned adapter that renders series items as MovieTile views. bindItemView resets each
 * recycled tile, loads its poster and attaches new click listeners, which reach back into this
 * adapter's package-private context and listener fields. Expandable RemovableItem models get an
 * expand label and an expand click, and other models get a plain tile click. currentTile and
 * currentModel track the one tile whose info panel is open, so that panel survives recycling.
 */
package com.lorvozo.moviecentral.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.views.MovieTile;
import com.lorvozo.moviecentral.views.sectioned.SectionedAdapter;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.moviecentral.views.sectioned.RemovableItem;
import com.lorvozo.moviecentral.views.sectioned.DataSource;

public class SeriesTileAdapter extends SectionedAdapter{
    private ImageLoader imageLoader;
    Context context;
    TileActionListener listener;
    /**
     * currentModel is compared by reference in bindItemView; currentTile is the view whose panel
     * setCurrentTile hides next.
     */
    private MovieTile currentTile;
    private ItemView currentModel;
    
    public SeriesTileAdapter(Context context, DataSource dataSource, ImageLoader imageLoader, TileActionListener listener) {
        super(dataSource);
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    protected View createItemView() {
        return new MovieTile(context);
    }

    @Override
    protected void bindItemView(View view, Object obj) {
        ItemView itemView = (ItemView) obj;
        MovieTile tile = (MovieTile) view;
        tile.setTileModel(itemView);
        // Hiding first clears an info panel left open by whatever model this recycled view showed
        // before.
        tile.hideInfoPanel();

        // Keep the previously opened tile expanded when its view is recycled.
        if (tile.getTileModel() == currentModel) {
            tile.expandTile();
        }
        tile.loadPoster(itemView.getPosterUrl(), imageLoader);
        
        if (itemView instanceof RemovableItem) {
            tile.showSeeMore();
            setExpandLabel(tile, (RemovableItem) itemView);
            // Listeners are created on each bind so they hold this bind's model and tile, not
            // those of an earlier one.
            view.setOnClickListener(new SeriesExpandClickListener(this, itemView));
        } else {
            view.setOnClickListener(new SeriesItemClickListener(this, itemView));
        }

        tile.setOnPlayClickListener(new SeriesPlayClickListener(this, tile));
        tile.setOnStarClickListener(new SeriesStarClickListener(this));
        tile.setOnInfoClickListener(new SeriesInfoClickListener(this, tile));
    }
    
    /**
     * Example: tile A is open and info is clicked on tile B. A's panel is hidden, B and its model
     * become current, then the listener expands B.
     */
    protected void setCurrentTile(MovieTile tile) {
        if (currentTile != null) {
            currentTile.hideInfoPanel();
        }
        currentTile = tile;
        currentModel = tile.getTileModel();
    }
    
    protected void setExpandLabel(MovieTile tile, RemovableItem model) {
        if (model.isExpanded()) {
            tile.setExpandLabel(context.getResources().getString(R.string.see_more));
        } else {
            tile.setExpandLabel(context.getResources().getString(R.string.see_less));
        }
    }
}
