/*
 * Walks the user through changing the PIN in up to three full entries of a PinEntryView: the
 * current PIN (skipped when UserSession holds none), the new PIN, then the new PIN again.
 * onPinComplete advances the step field and collects the values. A matching last entry goes to the
 * host activity, which must be a SettingsPinListener. onUsePassword swaps the current-PIN step for
 * an account password typed into passwordInput, and a non-null password then sends the save to
 * updateAccountPin instead of updatePin. The reported flag ties onPinComplete to onDismiss so that
 * at most one outcome reaches the host.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;
import com.lorvozo.templateapp.activity.StringRes;
import com.lorvozo.templateapp.view.PinEntryCallback;
import com.lorvozo.templateapp.view.PinEntryView;

/**
 * Sets the PIN on tablets (the Application's createParentalControlDialog hook): the current PIN (when one exists), the new PIN, and the new PIN again go
 * to the host's SettingsPinListener.updatePin. Instead of the current PIN the account password can
 * be given (updateAccountPin). Closing without a result reports onPinNotSaved.
 */
public class PinDialog extends DialogFragment implements PinEntryCallback {
    /**
     * Steps in entry order. showStep picks the title from them, and onPinComplete moves from
     * STEP_CURRENT to STEP_NEW to STEP_CONFIRM, falling back to STEP_NEW on a mismatch.
     */
    private static final int STEP_CURRENT = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private TextView titleView;
    private TextView errorView;
    private PinEntryView pinView;
    private EditText passwordInput;
    private View passwordButton;

    private int step;
    /**
     * Starts as the stored PIN and is replaced by whatever is typed at STEP_CURRENT. It is not
     * compared with the stored PIN here, so the host receives it as typed.
     */
    private String oldPin;
    private String newPin;
    /**
     * Non-null only after the second tap of the password button; it decides which host method
     * saves the new PIN.
     */
    private String password;
    /**
     * True once the host has been told; onDismiss reports onPinNotSaved only while it is false.
     */
    private boolean reported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutRes.pin_dialog, container, false);
        titleView = (TextView) dialogView.findViewById(IdRes.pin_dialog_title);
        errorView = (TextView) dialogView.findViewById(IdRes.pin_dialog_error);
        pinView = (PinEntryView) dialogView.findViewById(IdRes.pin_dialog_entry);
        passwordInput = (EditText) dialogView.findViewById(IdRes.pin_dialog_password);
        passwordButton = dialogView.findViewById(IdRes.pin_dialog_use_password);
        pinView.setCallback(this);

        dialogView.findViewById(IdRes.pin_dialog_cancel).setOnClickListener(new DismissClickListener(this));
        passwordButton.setOnClickListener(new PinDialogPasswordListener(this));

        // Reset whenever the view is built, so a fresh view starts a fresh attempt with no earlier
        // outcome or password.
        reported = false;
        oldPin = UserSession.getInstance().getPin();
        password = null;
        // A null or zero-length stored PIN counts as none and starts at STEP_NEW with the password
        // button hidden; a stored PIN such as 1234 starts at STEP_CURRENT with the button shown.
        boolean hasPin = oldPin != null && oldPin.length() > 0;
        passwordButton.setVisibility(hasPin ? View.VISIBLE : View.GONE);
        showStep(hasPin ? STEP_CURRENT : STEP_NEW);
        return dialogView;
    }

    private void showStep(int newStep) {
        step = newStep;
        titleView.setText(step == STEP_CURRENT ? StringRes.pin_enter_current
                : step == STEP_NEW ? StringRes.pin_enter_new : StringRes.pin_confirm_new);
    }

    @Override
    public void onPinComplete() {
        // Worked run with stored PIN 1234: typing 1234 stores oldPin and shows STEP_NEW; 5678
        // stores newPin and shows STEP_CONFIRM; 5670 fails the match, shows pin_mismatch and
        // returns to STEP_NEW; 5678 twice more ends in updatePin("1234", "5678").
        String pin = pinView.getPin();
        // Any earlier mismatch message is hidden as soon as the next full PIN is in.
        errorView.setVisibility(View.GONE);
        if (step == STEP_CURRENT) {
            oldPin = pin;
            showStep(STEP_NEW);
        } else if (step == STEP_NEW) {
            newPin = pin;
            showStep(STEP_CONFIRM);
        } else if (pin.equals(newPin)) {
            // Set before calling the host, so a dismiss started from inside the host call does not
            // also report onPinNotSaved.
            reported = true;
            // The host must implement SettingsPinListener here; this path makes no instanceof
            // test.
            SettingsPinListener host = (SettingsPinListener) getActivity();
            // On the password path oldPin is not sent; the account is identified by the session's
            // user id instead.
            if (password != null) {
                host.updateAccountPin(UserSession.getInstance().getUserId(), password, newPin);
            } else {
                host.updatePin(oldPin, newPin);
            }
            // Returns before clearing, so the final digits stay in the entry, and closing the
            // dialog is left to the host.
            return;
        } else {
            errorView.setText(StringRes.pin_mismatch);
            errorView.setVisibility(View.VISIBLE);
            showStep(STEP_NEW);
        }
        // Cleared after every non-final step so the cells are empty for the next entry.
        pinView.clear();
    }

    /**
     * Nothing to do when digits are removed; only a full entry advances the step.
     */
    @Override
    public void onPinIncomplete() {
    }

    /** The current PIN is replaced by the account password, typed then confirmed with the same button. */
    void onUsePassword() {
        // First tap: swaps the PIN cells for the password field and retitles the dialog; step
        // keeps its value.
        if (passwordInput.getVisibility() != View.VISIBLE) {
            passwordInput.setVisibility(View.VISIBLE);
            pinView.setVisibility(View.GONE);
            titleView.setText(StringRes.enter_account_password);
        } else {
            // Second tap: takes the text as typed, even if empty. It hides the button so this path
            // cannot be entered again, and jumps straight to STEP_NEW, skipping the current PIN.
            password = passwordInput.getText().toString();
            passwordInput.setVisibility(View.GONE);
            passwordButton.setVisibility(View.GONE);
            pinView.setVisibility(View.VISIBLE);
            showStep(STEP_NEW);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a close before a matched confirmation reports, and only to a SettingsPinListener
        // host. Setting reported first keeps a second dismiss callback from reporting again.
        if (!reported && getActivity() instanceof SettingsPinListener) {
            reported = true;
            ((SettingsPinListener) getActivity()).onPinNotSaved();
        }
    }
}
