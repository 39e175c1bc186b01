/*
 * The activity must implement both SettingsFragmentListener and SettingsValuesProvider. Values
 * come from the provider's map when the view is built, and later switch changes and row clicks go
 * back through SettingsSwitchListener and SettingsRowClickListener. The initial checked states are
 * set before the listeners are attached, so loading them stores nothing and requests no PIN.
 * configureView runs last, once all fields are assigned.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.templateapp.dialogs.SettingsValuesProvider;

import java.util.HashMap;

/**
 * Playback settings: the Wi-Fi-only, cellular-warning and PIN switches (stored through the host's
 * SettingsValuesProvider) and the rows that open parental controls or change the PIN. Turning the
 * PIN on asks the host for a PIN.
 */
public class SettingsFragment extends Fragment {
    protected SettingsFragmentListener listener;
    protected SettingsValuesProvider valuesProvider;
    protected View rootView;
    protected CompoundButton wifiOnlySwitch;
    protected CompoundButton cellularAlertSwitch;
    protected CompoundButton pinSwitch;
    protected View parentalRow;
    protected View changePinRow;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SettingsFragmentListener) activity;
        // Both casts fail with ClassCastException at attach if the activity lacks either
        // interface.
        valuesProvider = (SettingsValuesProvider) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        wifiOnlySwitch = (CompoundButton) rootView.findViewById(R.id.settings_wifi_only);
        cellularAlertSwitch = (CompoundButton) rootView.findViewById(R.id.settings_cellular_alert);
        pinSwitch = (CompoundButton) rootView.findViewById(R.id.settings_pin_on);
        parentalRow = rootView.findViewById(R.id.settings_parental_controls);
        changePinRow = rootView.findViewById(R.id.settings_change_pin);

        HashMap values = valuesProvider.getSettingsValues();
        // Each value is unboxed from the map, so a missing key yields null and throws
        // NullPointerException; the provider must supply all three keys.
        wifiOnlySwitch.setChecked((Boolean) values.get("wifiOnlySwitch"));
        cellularAlertSwitch.setChecked((Boolean) values.get("cellularAlertSwitch"));
        pinSwitch.setChecked((Boolean) values.get("settingsPinOn"));

        // Each switch gets the same key its initial value was read from, so a change is stored
        // where it will be read next time.
        wifiOnlySwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, "wifiOnlySwitch"));
        cellularAlertSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, "cellularAlertSwitch"));
        pinSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, "settingsPinOn"));
        parentalRow.setOnClickListener(new SettingsRowClickListener(this));
        changePinRow.setOnClickListener(new SettingsRowClickListener(this));

        configureView();
        return rootView;
    }

    /** Hook for subclasses, run once the view is built. */
    protected void configureView() {
    }

    /** A PIN exists: the PIN switch shows on. */
    public void showPinSet() {
        // If the switch was off, setChecked fires SettingsSwitchListener, which stores true and
        // calls requestPin on the host. If the switch was already on, nothing fires.
        pinSwitch.setChecked(true);
    }

    /** The PIN check failed or was cancelled: the settings are usable again. */
    public void onPinIdDenied() {
        setSettingsEnabled(true);
    }

    public void setSettingsEnabled(boolean enabled) {
        // rootView is null before onCreateView, so a call from the host before the view exists is
        // ignored instead of touching unassigned fields.
        if (rootView == null) {
            return;
        }
        wifiOnlySwitch.setEnabled(enabled);
        cellularAlertSwitch.setEnabled(enabled);
        pinSwitch.setEnabled(enabled);
        parentalRow.setEnabled(enabled);
        changePinRow.setEnabled(enabled);
    }
}
