/*
 * Shows an AlertDialog about the lost connection whose positive button opens the login screen
 * through MovieLauncher. show keeps the new prompt in the static current field, and the dialog's
 * dismissal clears it. Dismissal follows either button, since AlertDialog buttons close the
 * dialog. The prompt is both the positive click listener and the dismiss listener, so the static
 * field holds it, and with it the activity, only until dismissal.
 */
package com.lorvozo.templateapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.MovieLauncher;

/**
 * The prompt shown when the connection is lost: it says so and offers to log in again. At most
 * one is shown at a time; getCurrent returns it while it is up.
 */
public class LoginPrompt implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private static LoginPrompt current;

    private final Activity activity;

    private LoginPrompt(Activity activity) {
        this.activity = activity;
    }

    public static LoginPrompt getCurrent() {
        return current;
    }

    public static void show(Activity activity) {
        current = new LoginPrompt(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.connection_lost_title)
                .setMessage(R.string.connection_lost_message)
                .setPositiveButton(R.string.login, current)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(current);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button is not checked, since only the positive button has this listener.
        MovieLauncher.openLogin(this.activity, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        current = null;
    }
}
