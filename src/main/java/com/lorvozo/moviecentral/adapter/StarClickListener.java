/*
 * Handles the star on a tile by switching its image to the star_fill_large_invisible drawable and
 * showing a short watchlist toast.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvozo.moviecentral.R;

class StarClickListener implements View.OnClickListener {
    final TileAdapter owner;
    
    StarClickListener(TileAdapter tileAdapter) {
        owner = tileAdapter;
    }
    
    @Override
    public void onClick(View view) {
        // The clicked view must be an ImageView or this cast throws.
        ImageView starImage = (ImageView) view;
        starImage.setImageResource(R.drawable.star_fill_large_invisible);
        Toast.makeText(owner.context, "Add title to watchlist", Toast.LENGTH_SHORT).show();
    }
}
