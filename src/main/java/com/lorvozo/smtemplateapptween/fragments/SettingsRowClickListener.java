/*
 * Shared by both rows. With no stored PIN (null or empty), any click asks the host for a new PIN.
 * Otherwise the clicked view is compared by identity with parentalRow, and any other view counts
 * as the change-PIN row.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.text.TextUtils;
import android.view.View;

import com.lorvozo.smlib.model.UserSession;

/**
 * Parental controls and change-PIN rows: both check the PIN first; without a PIN one is created.
 */
class SettingsRowClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsRowClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(UserSession.getInstance().getPin())) {
            fragment.listener.requestPin();
        } else if (v == fragment.parentalRow) {
            fragment.listener.onParentalControlsRequested();
        } else {
            fragment.listener.onChangePinRequested();
        }
    }
}
