/*
 * Lists the calls that the template browse screen's pages make on it to change section, open a
 * link, or open an episode or a show.
 */
package com.lorvozo.smtemplateapptween.adapters;

import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;

/**
 * What the pages of the template browse screen ask of it.
 */
public interface BrowseListener {

    void showAllShows();

    void showAllVideos();

    void openUrl(String url);

    void openEpisode(SMEpisode episode);

    void openShow(SMSeries series);
}
