/*
 * Session status callback tied to an EpisodeActivity. Its call method takes no action on any
 * session state change or exception.
 */
package com.lorvozo.smtemplateapptween.activities;

import com.facebook.Session;
import com.facebook.SessionState;

class EpisodeShareCallback implements Session.StatusCallback {
    final EpisodeActivity episodeActivity;

    EpisodeShareCallback(EpisodeActivity episodeActivity) {
        this.episodeActivity = episodeActivity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
    }
}
