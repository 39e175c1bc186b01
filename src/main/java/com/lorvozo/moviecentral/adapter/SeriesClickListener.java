/*
 * Click handler set on series tiles by SearchHeaderAdapter; on each click it casts its stored item
 * to SMSeries and reports it to the adapter's listener.
 */
package com.lorvozo.moviecentral.adapter;

import android.view.View;

import com.lorvozo.smlib.model.SMSeries;

class SeriesClickListener implements View.OnClickListener {
    final SearchHeaderAdapter adapter;
    private final Object item;

    SeriesClickListener(SearchHeaderAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onSeriesSelected((SMSeries) this.item);
    }
}
