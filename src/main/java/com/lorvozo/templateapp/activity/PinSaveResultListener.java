/*
 * Adapts PinResultCallback to SMPinActivity.onSaveResult. A new instance goes with every setPin or
 * setRatingPin call, so each save's outcome decides the activity's next step.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.smlib.model.PinResultCallback;

/**
 * Hands a UserSession save result to SMPinActivity.
 */
class PinSaveResultListener implements PinResultCallback {
    final SMPinActivity activity;

    PinSaveResultListener(SMPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinResult(boolean passed) {
        activity.onSaveResult(passed);
    }
}
