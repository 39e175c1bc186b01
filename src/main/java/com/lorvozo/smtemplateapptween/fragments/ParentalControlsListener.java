/*
 * Callbacks that the parental controls rows invoke on their hosting activity.
 */
package com.lorvozo.smtemplateapptween.fragments;

/**
 * Host of ParentalControlsFragment.
 */
public interface ParentalControlsListener {
    void requestRatingPin();

    void requestPinChange();

    String getAccountName();
}
