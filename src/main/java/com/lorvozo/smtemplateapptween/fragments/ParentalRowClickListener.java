/*
 * One listener class serves both rows of ParentalControlsFragment. The changePin flag, fixed at
 * construction, picks which host callback a click calls. parentalListener is read at click time,
 * so the fragment must already be attached by then.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.view.View;

/**
 * TV limit row (asks for a rating) or change-PIN row of ParentalControlsFragment.
 */
class ParentalRowClickListener implements View.OnClickListener {
    final ParentalControlsFragment fragment;
    final boolean changePin;

    ParentalRowClickListener(ParentalControlsFragment fragment, boolean changePin) {
        this.fragment = fragment;
        this.changePin = changePin;
    }

    @Override
    public void onClick(View v) {
        if (changePin) {
            fragment.parentalListener.requestPinChange();
        } else {
            fragment.parentalListener.requestRatingPin();
        }
    }
}
