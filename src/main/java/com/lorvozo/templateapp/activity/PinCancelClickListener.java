/*
 * Forwards a click on the PIN check's cancel button to SMPinActivity.cancel. For type 4 that ends
 * with resultCode 0 and "cancel" set to true.
 */
package com.lorvozo.templateapp.activity;

import android.view.View;

/**
 * Cancel of the PIN check in SMPinActivity.
 */
class PinCancelClickListener implements View.OnClickListener {
    final SMPinActivity activity;

    PinCancelClickListener(SMPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
