/*
 * Completes a rating PIN update for ParentalControlsActivity. It closes the rating dialog,
 * refreshes the parental fragment so it shows current values, and toasts only on success.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.util.Log;
import android.widget.Toast;

import com.lorvozo.smlib.model.PinResultCallback;
import com.lorvozo.smtemplateapptween.R;

class RatingResultListener implements PinResultCallback {
    final ParentalControlsActivity parentalControlsActivity;

    RatingResultListener(ParentalControlsActivity parentalControlsactivity) {
        parentalControlsActivity = parentalControlsactivity;
    }

    @Override
    public void onPinResult(boolean passed) {
        Log.d("", "== finished rating was called");

        parentalControlsActivity.ratingDialog.dismiss();
        // The fragment is refreshed on both outcomes. A failure shows no toast here.
        parentalControlsActivity.refreshParentalFragment();
        if (passed) {
            Toast.makeText(parentalControlsActivity, parentalControlsActivity.getString(R.string.pin_saved),
                    Toast.LENGTH_SHORT).show();

        }
    }

}
