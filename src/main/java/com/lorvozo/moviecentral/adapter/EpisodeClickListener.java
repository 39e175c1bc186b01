/*
 * Click handler set on episode tiles by SearchHeaderAdapter; on each click it casts its stored
 * item to SMEpisode and reports it to the adapter's listener.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.smlib.model.SMEpisode;

class EpisodeClickListener implements View.OnClickListener {
    final SearchHeaderAdapter adapter;
    private final Object item;

    EpisodeClickListener(SearchHeaderAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onEpisodeSelected((SMEpisode) this.item);
    }
}
