/*
 * Checks a typed PIN against the one held by UserSession and reports the outcome once.
 * onPinComplete compares the entry. A match sets reported and hands the RESULT_ID argument to the
 * listener from setListener or, failing that, to a SettingsDialogListener host; a mismatch shows
 * pin_incorrect and clears the cells for another try. onDismiss covers every other way out,
 * including cancel and onForgotPin, and reports only while reported is false. The dialog does not
 * close itself after a match; whoever receives the result does that.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;
import com.lorvozo.templateapp.activity.StringRes;
import com.lorvozo.templateapp.view.PinEntryCallback;
import com.lorvozo.templateapp.view.PinEntryView;

/**
 * Asks for the user's PIN. A correct PIN reports the "RESULT_ID" argument to the listener, or,
 * without one, to the host's SettingsDialogListener.onIdPinResult; a wrong PIN shows a message and
 * clears the entry. Closing without a correct PIN reports onDismissed, or onIdPinResult(0). A host that is a
 * SettingsPinListener (settings) is also offered "Forgot PIN", which mails a reset and closes.
 */
public class PinDialogFragment extends DialogFragment implements PinEntryCallback {
    /**
     * Set by setListener before showing. A fragment re-created by the system is a new instance, so
     * the field is null then and results go to the host activity instead.
     */
    private PinDialogListener listener;
    private PinEntryView pinView;
    private TextView errorView;
    /**
     * Guards onDismiss, so a close after a match, or a second dismiss callback, reports nothing.
     */
    private boolean reported = false;

    public void setListener(PinDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutRes.pin_verify_view, container, false);
        pinView = (PinEntryView) dialogView.findViewById(IdRes.pin_verify_entry);
        errorView = (TextView) dialogView.findViewById(IdRes.pin_verify_error);
        pinView.setCallback(this);
        dialogView.findViewById(IdRes.pin_verify_cancel).setOnClickListener(new DismissClickListener(this));
        // The forgot button appears only for a SettingsPinListener host, which is what makes the
        // cast in onForgotPin hold.
        if (getActivity() instanceof SettingsPinListener) {
            View forgotButton = dialogView.findViewById(IdRes.pin_verify_forgot);
            forgotButton.setVisibility(View.VISIBLE);
            forgotButton.setOnClickListener(new PinDialogForgotListener(this));
        }
        reported = false;
        return dialogView;
    }

    @Override
    public void onPinComplete() {
        // String.equals against the stored PIN: when UserSession holds no PIN, no entry matches.
        if (pinView.getPin().equals(UserSession.getInstance().getPin())) {
            reported = true;
            // Bundle.getInt gives 0 for a missing key, so having no arguments or no RESULT_ID both
            // give 0. That is the same value onDismiss reports for a close without a correct PIN.
            int resultId = getArguments() == null ? 0 : getArguments().getInt("RESULT_ID");
            if (listener != null) {
                listener.onResult(resultId);
            } else if (getActivity() instanceof SettingsDialogListener) {
                ((SettingsDialogListener) getActivity()).onIdPinResult(resultId);
            }
        } else {
            errorView.setText(StringRes.pin_incorrect);
            errorView.setVisibility(View.VISIBLE);
            pinView.clear();
        }
    }

    @Override
    public void onPinIncomplete() {
    }

    /** Mails a PIN reset to the account. */
    void onForgotPin() {
        ((SettingsPinListener) getActivity()).resetPin(UserSession.getInstance().getEmail());
        // The reset request goes out before closing. Since reported is still false, onDismiss then
        // reports this close as onDismissed or onIdPinResult(0).
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!reported) {
            reported = true;
            if (listener != null) {
                listener.onDismissed();
            } else if (getActivity() instanceof SettingsDialogListener) {
                ((SettingsDialogListener) getActivity()).onIdPinResult(0);
            }
        }
    }
}
