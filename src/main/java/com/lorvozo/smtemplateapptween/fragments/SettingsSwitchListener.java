/*
 * Every check change, whether made by the user or by setChecked, first stores the new value under
 * the switch's key through the provider. Only turning settingsPinOn on also calls requestPin;
 * turning it off just stores false.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.widget.CompoundButton;

/**
 * Stores a settings switch under its preference key; switching the PIN on asks for a PIN.
 */
class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;
    final String key;

    SettingsSwitchListener(SettingsFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.valuesProvider.setPreferenceBoolean(key, isChecked);
        if (isChecked && "settingsPinOn".equals(key)) {
            fragment.listener.requestPin();
        }
    }
}
