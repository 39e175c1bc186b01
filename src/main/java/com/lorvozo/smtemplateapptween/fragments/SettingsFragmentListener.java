package com.lorvozo.smtemplateapptween.fragments;

/**
 * Host of SettingsFragment.
 */
public interface SettingsFragmentListener {
    void requestPin();

    void onSetPinRequested();

    void onChangePinRequested();

    void showRatingDialog();

    void requestPinForRating();
}
