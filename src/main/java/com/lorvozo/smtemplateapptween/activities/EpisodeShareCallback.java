package com.lorvozo.smtemplateapptween.activities;

import com.facebook.bm;
import com.facebook.bz;
import com.facebook.ce;

class EpisodeShareCallback implements bz {
    final EpisodeActivity episodeActivity;

    EpisodeShareCallback(EpisodeActivity episodeActivity) {
        this.episodeActivity = episodeActivity;
    }

    /**
     * Every call returns without action, whatever arguments are passed.
     */
    @Override
    public void a(bm session, ce state, Exception exception) {
    }
}
