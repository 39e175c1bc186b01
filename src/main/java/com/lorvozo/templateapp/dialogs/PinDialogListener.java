/*
 * Callback pair for PinDialogFragment; its reported flag ensures at most one of the two is called
 * per showing.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Receives the outcome of a PinDialogFragment: onResult only after a correct PIN, with the
 * dialog's "RESULT_ID"; onDismissed when the dialog closes without one.
 */
public interface PinDialogListener {
    void onResult(int resultId);

    void onDismissed();
}
