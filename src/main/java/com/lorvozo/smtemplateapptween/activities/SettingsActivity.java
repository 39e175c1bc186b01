/*
 * Settings screen that hosts SettingsFragment and runs its PIN flows against UserSession. Setting,
 * changing or checking a PIN opens a dialog on tablets or SMPinActivity on phones. Dialog outcomes
 * arrive through the listener methods, phone outcomes through onActivityResult, and server
 * outcomes through PinResultCallback classes that call handlePinResult or toast. Checks before
 * opening parental controls or changing the PIN go through requestPinForId, which disables the
 * fragment's settings until a later step re-enables them. Switch values live in the default
 * SharedPreferences.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.Toast;

import com.auditude.creativerepacking.util.StringUtil;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.TemplateAppContext;
import com.lorvozo.smtemplateapptween.fragments.SettingsFragment;
import com.lorvozo.smtemplateapptween.fragments.SettingsFragmentListener;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;
import com.lorvozo.templateapp.activity.SMPinActivity;
import com.lorvozo.templateapp.dialogs.PinDialog;
import com.lorvozo.templateapp.dialogs.PinIdDialog;
import com.lorvozo.templateapp.dialogs.RatingDialog;
import com.lorvozo.templateapp.dialogs.SettingsDialogListener;
import com.lorvozo.templateapp.dialogs.SettingsPinListener;
import com.lorvozo.templateapp.dialogs.SettingsValuesProvider;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity implements SettingsFragmentListener, SettingsValuesProvider,
        SettingsDialogListener, SettingsPinListener {
    protected PinDialog pinDialog;
    /**
     * The UserSession singleton, cached in onCreateActivity. updatePin, updateAccountPin and
     * resetPin use it, while other methods call getInstance directly.
     */
    protected UserSession accountManager;
    protected PinIdDialog pinIdDialog;
    protected RatingDialog ratingDialog;
    protected SettingsFragment settingsFragment;

    /**
     * Shared by SettingsPinSaveListener and SettingsPinChangeListener. Success marks the PIN as
     * set and toasts, and pinDialog is dismissed on both outcomes. pinDialog is only assigned on
     * tablets, in showPinChange and requestPin.
     */
    void handlePinResult(boolean result) {
        if (result) {
            settingsFragment.showPinSet();
            Toast.makeText(this, getString(R.string.pin_saved), Toast.LENGTH_SHORT).show();
        }

        pinDialog.dismiss();
    }

    /**
     * Started for id 1 on both the tablet path (onIdPinResult) and the phone path
     * (onActivityResult).
     */
    protected Intent createParentalIntent() {
        return new Intent(this, ParentalControlsActivity.class);
    }

    /**
     * The dialog is dismissed before acting. Result 1 opens parental controls, 2 the PIN change; any
     * other value counts as a denial.
     */
    @Override
    public void onIdPinResult(int result) {
        pinIdDialog.dismiss();
        if (result == 1) {
            startActivity(createParentalIntent());
        } else if (result == 2) {
            showPinChange();
        } else {
            settingsFragment.onPinIdDenied();
        }
    }

    /**
     * After the PIN check for id 2: tablets take the new PIN in the PIN dialog, phones in
     * SMPinActivity type 2 (account password, then the new PIN).
     */
    private void showPinChange() {
        // Re-enables the settings that requestPinForId disabled before the check.
        settingsFragment.setSettingsEnabled(true);
        if (((AppContext) getApplication()).isTablet()) {
            pinDialog = ((TemplateAppContext) getApplication()).createPinDialog();
            pinDialog.show(getFragmentManager(), pinDialog.getClass().getName());
        } else {
            Intent requestIntent = new Intent(this, SMPinActivity.class);
            requestIntent.putExtra("type", 2);
            startActivityForResult(requestIntent, 2);
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.base_fragment_activity);

        settingsFragment = (SettingsFragment) getFragmentManager().findFragmentByTag(
                "settings_frag_tag");

        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, settingsFragment, "settings_frag_tag").commit();
        }

        getActionBar().setTitle(getString(R.string.settings));

        // The rating dialog is created once here and reused by every showRatingDialog call.
        ratingDialog = ((TemplateAppContext) getApplication()).createRatingDialog();
        accountManager = UserSession.getInstance();
    }

    @Override
    public void updatePin(String oldPin, String pin) {
        accountManager.updatePin(oldPin, pin, new SettingsPinSaveListener(this));
    }

    @Override
    public void updateAccountPin(String userName, String oldPassword, String newPassword) {
        accountManager.updateAccountPin(userName, oldPassword, newPassword, new SettingsPinChangeListener(this));

    }

    @Override
    public void setPreferenceBoolean(String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes the value synchronously on the calling thread.
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public void onSessionEnded(boolean requested) {
        OmnitureTrackingHelper.stopAd();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void resetPin(String emailAddress) {
        accountManager.resetPin(emailAddress, new PinResetListener(this));
    }

    @Override
    public HashMap getSettingsValues() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        HashMap map = new HashMap();
        map.put("wifiOnlySwitch",
                preferences.getBoolean("wifiOnlySwitch", true));
        map.put("cellularAlertSwitch",
                preferences.getBoolean("cellularAlertSwitch", true));
        map.put("settingsPinOn",
                preferences.getBoolean("settingsPinOn", false));

        return map;
    }

    @Override
    public void requestPin() {
        // If UserSession already holds a non-empty PIN, the fragment just shows the set state and
        // no prompt opens.
        if (StringUtil.isNotNullOrEmpty(UserSession.getInstance().getPin())) {
            settingsFragment.showPinSet();
        } else {

            if (((AppContext) getApplication()).isTablet()) {

                FragmentManager fm = getFragmentManager();
                pinDialog = ((TemplateAppContext) getApplication()).createPinDialog();
                pinDialog.show(fm, pinDialog.getClass().getName());
            } else {
                Intent requestIntent = new Intent(this, SMPinActivity.class);
                requestIntent.putExtra("type", 1);
                // Phone path with request code 1. A result code of 1 in onActivityResult shows the
                // PIN as set.
                startActivityForResult(requestIntent, 1);
            }
        }
    }

    @Override
    public String getAccountName() {
        return UserSession.getInstance().getAccountName();
    }

    @Override
    public void refreshPinState() {
        settingsFragment.setSettingsEnabled(true);
    }

    @Override
    public void showRatingDialog() {

        settingsFragment.setSettingsEnabled(false);
        FragmentManager fm = getFragmentManager();

        // Nothing opens while the id-check dialog or the rating dialog is already attached, so the
        // same fragment is never shown twice. Settings stay disabled in those cases too.
        if (pinIdDialog != null && pinIdDialog.isAdded()) {
            // do nothing since the dialog is showing already
        } else if (ratingDialog.isAdded()) {

        } else {
            ratingDialog.show(fm, ratingDialog.getClass().getName());
        }
    }

    @Override
    public void onPinNotSaved() {
        pinDialog.dismiss();
        Toast.makeText(this, getString(R.string.pin_not_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onParentalControlsRequested() {
        // Id 1 leads to parental controls in both onIdPinResult and onActivityResult.
        requestPinForId(1);
    }

    @Override
    public void onChangePinRequested() {
        // Id 2 leads to showPinChange after the check.
        requestPinForId(2);
    }

    @Override
    public void requestPinForRating() {
        Intent requestIntent = new Intent(this, SMPinActivity.class);
        requestIntent.putExtra("type", 5);
        // Opens SMPinActivity type 5 with request code 5 on any device, with no tablet dialog
        // branch.
        startActivityForResult(requestIntent, 5);
    }

    private void requestPinForId(int resultId) {
        // Disables the settings while the check runs. showPinChange, onActivityResult and onResume
        // enable them again.
        settingsFragment.setSettingsEnabled(false);

        if (((AppContext) getApplication()).isTablet()) {
            FragmentManager fm = getFragmentManager();

            pinIdDialog = ((TemplateAppContext) getApplication()).createPinIdDialog();

            Bundle args = new Bundle();
            // The id travels to the dialog under RESULT_ID, and the dialog's outcome is handled by
            // onIdPinResult.
            args.putInt("RESULT_ID", resultId);
            pinIdDialog.setArguments(args);

            pinIdDialog.show(fm, pinIdDialog.getClass().getName());
        } else {
            Intent requestIntent = new Intent(this, SMPinActivity.class);
            requestIntent.putExtra("type", 4);
            // onActivityResult reads the id back from the result's id extra with -1 as the
            // default, so a missing id counts as denied.
            requestIntent.putExtra("id", resultId);
            startActivityForResult(requestIntent, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings are re-enabled for every returned result, even a canceled one, before any
        // branching.
        refreshPinState();

        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Branches on resultCode, not requestCode. A cancel extra toasts not-saved; result 4
        // routes by the id extra like onIdPinResult (1 parental controls, 2 PIN change, else
        // denied); result 1 shows the PIN as set. For example, result 4 with id 2 calls
        // showPinChange.
        if (data.getBooleanExtra("cancel", false)) {
            Toast.makeText(this, getString(R.string.pin_not_saved), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 4) {
            if (data.getIntExtra("id", -1) == 1) {
                startActivity(createParentalIntent());
            } else if (data.getIntExtra("id", -1) == 2) {
                showPinChange();
            } else {
                settingsFragment.onPinIdDenied();
            }
        } else if (resultCode == 1) {
            settingsFragment.showPinSet();
            Toast.makeText(this, getString(R.string.pin_saved), Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// After super builds the base menu, the items that don't apply to the settings screen are
		// removed.
		menu.removeItem(R.id.action_settings);
		menu.removeItem(R.id.action_search);

		menu.removeItem(R.id.action_settings);
		menu.removeItem(R.id.action_search);
		menu.removeItem(R.id.action_about);
		menu.removeItem(R.id.action_feedback);
		menu.removeItem(R.id.action_help);
		menu.removeItem(R.id.action_login);
		return true;
	}
	@Override
    public void onResume() {
        super.onResume();
        // finish only schedules the close, so the lines after it still run on this resume.
        if (!UserSession.getInstance().isLoggedIn()) {
            finish();
        }
        // Re-enables settings that a PIN prompt may have disabled before the activity was paused.
        settingsFragment.setSettingsEnabled(true);
        TrackerHelper.trackSettingsPage();
        OmnitureTrackingHelper.startForeground();
    }
}
