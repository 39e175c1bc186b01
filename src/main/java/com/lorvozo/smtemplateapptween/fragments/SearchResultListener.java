/*
 * Two callbacks, one per result kind, each passing the chosen episode or series model object.
 */
package com.lorvozo.smtemplateapptween.fragments;

import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;

/**
 * Told when a search result is chosen.
 */
public interface SearchResultListener {

    void onEpisodeSelected(SMEpisode episode);

    void onSeriesSelected(SMSeries series);
}
