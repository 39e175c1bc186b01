/*
 * Inflates the same pin_change_view layout as SMPinActivity type 2 and wires both steps to itself.
 * Confirming the password swaps in the PIN step, and cancelling it dismisses the dialog. The host
 * must implement ParentalPinListener, because onPinReset casts getActivity without a check.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;
import com.lorvozo.templateapp.view.ConfirmPasswordCallback;
import com.lorvozo.templateapp.view.ConfirmPasswordView;
import com.lorvozo.templateapp.view.ResetPinCallback;
import com.lorvozo.templateapp.view.ResetPinView;

/**
 * Changes the PIN on tablets: the account password first, then the new PIN, which goes to the
 * host's ParentalPinListener.setPin. The host hears onPinChanged when the dialog closes.
 */
public class PinChangeDialog extends DialogFragment implements ConfirmPasswordCallback, ResetPinCallback {
    private ConfirmPasswordView passwordView;
    private ResetPinView resetView;
    private boolean pinSaved = false;

    public boolean isPinSaved() {
        return pinSaved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built, since DialogFragment applies the style when it creates
        // the dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutRes.pin_change_view, container, false);
        passwordView = (ConfirmPasswordView) dialogView.findViewById(IdRes.pin_change_password);
        resetView = (ResetPinView) dialogView.findViewById(IdRes.pin_change_new);
        passwordView.setCallback(this);
        resetView.setCallback(this);
        // Reset whenever the view is created, so a rebuilt dialog starts out unsaved.
        pinSaved = false;
        return dialogView;
    }

    @Override
    public void onPasswordConfirmed() {
        passwordView.setVisibility(View.GONE);
        resetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordCancelled() {
        dismiss();
    }

    @Override
    public void onPinReset(String pin) {
        // Set before the host call, so it records that a PIN was handed over, not that the host
        // stored it.
        pinSaved = true;
        ((ParentalPinListener) getActivity()).setPin(pin);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every close, including a password cancel, so the host hears
        // onPinChanged with or without a new PIN; isPinSaved tells the two apart.
        if (getActivity() instanceof ParentalPinListener) {
            ((ParentalPinListener) getActivity()).onPinChanged();
        }
    }
}
