/*
 * Holds the listener from the sign-out dialog until the user confirms; nothing happens to the
 * session before that click.
 */
package com.lorvozo.moviecentral.playback;

import android.content.DialogInterface;

import com.lorvozo.smlib.model.SignOutListener;
import com.lorvozo.smlib.model.UserSession;

/**
 * Yes of the sign-out dialog: ends the session and tells the listener it was asked for.
 */
class SignOutConfirmListener implements DialogInterface.OnClickListener {

    private final SignOutListener listener;

    SignOutConfirmListener(SignOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The session tells its listener once it has ended.
        UserSession.getInstance().setListener(this.listener);
        // signOut comes after setListener, so the listener is registered before the session can
        // report the end.
        UserSession.getInstance().signOut();
    }
}
