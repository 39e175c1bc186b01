/*
 * Forwards the outcome of SettingsActivity.updateAccountPin to handlePinResult, which toasts on
 * success and always dismisses the PIN dialog.
 */
package com.lorvozo.smtemplateapptween.activities;

import com.lorvozo.smlib.model.PinResultCallback;

class SettingsPinChangeListener implements PinResultCallback {

	final SettingsActivity settingsActivity;

	SettingsPinChangeListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onPinResult(boolean passed) {
		settingsActivity.handlePinResult(passed);

	}

}
