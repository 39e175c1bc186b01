/*
 * Host callbacks that the settings rows and the PIN switch call on their activity.
 */
package com.lorvozo.smtemplateapptween.fragments;

/**
 * Host of SettingsFragment.
 */
public interface SettingsFragmentListener {
    void requestPin();

    void onParentalControlsRequested();

    void onChangePinRequested();

    void showRatingDialog();

    void requestPinForRating();
}
