package com.lorvozo.smlib.analytics;

import android.content.DialogInterface;

//Click handler that closes the dialog
class CancelOnClickListener implements DialogInterface.OnClickListener
{
    /**
     * Cancel rather than dismiss, so the dialog's cancel listener also runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
