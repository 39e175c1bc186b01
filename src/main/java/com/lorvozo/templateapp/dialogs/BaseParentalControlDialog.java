/*
 * The tablet counterpart of the create fragment: it reads the PIN from parent_pin_view when entry
 * completes and closes itself when the ratings step is cancelled.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;

import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.view.PinEntryCallback;
import com.lorvozo.templateapp.view.PinEntryView;
import com.lorvozo.templateapp.view.RatingsCallback;

/**
 * Base of the tablet dialog that creates the parental controls (the Application's
 * createParentalControlCreateDialog hook). Steps: a complete PIN in the view parent_pin_view goes to onPinEntered, a cancel of
 * the ratings step dismisses the dialog.
 */
public abstract class BaseParentalControlDialog extends DialogFragment implements PinEntryCallback,
        RatingsCallback {

    public abstract void onPinEntered(String pin);

    public abstract void onPinCancelled();

    /**
     * Declared again as abstract, so every subclass has to handle the chosen rating itself; this
     * base passes nothing through.
     */
    @Override
    public abstract void onRatingSelected(String rating);

    @Override
    public void onPinComplete() {
        // Needs the dialog's view to exist and to hold a PinEntryView under parent_pin_view.
        onPinEntered(((PinEntryView) getView().findViewById(IdRes.parent_pin_view)).getPin());
    }

    @Override
    public void onPinIncomplete() {
    }

    @Override
    public void onRatingsCancelled() {
        // A cancel of the ratings step only dismisses the dialog, so no PIN or limit is reported
        // by this base.
        dismiss();
    }
}
