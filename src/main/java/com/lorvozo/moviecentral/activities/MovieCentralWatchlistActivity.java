/*
 * Watchlist screen: the base activity with its own layout, with the watchlist menu item hidden
 * because this screen already is the watchlist.
 */
package com.lorvozo.moviecentral.activities;

import android.os.Bundle;
import android.view.Menu;

import com.lorvozo.moviecentral.R;

public class MovieCentralWatchlistActivity extends MovieCentralBaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        setContentView(R.layout.activity_watchlist);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Must run first, since it sets watchlistItem.
        super.onCreateOptionsMenu(menu);

        watchlistItem.setVisible(false);

        return true;
    }

}
