/*
 * Builds a simple alert from fields set on the fragment before Android calls onCreateDialog. Both
 * buttons are routed back to the same onClick, which picks the stored Runnable by button id.
 * Labels, texts and actions changed after the dialog is created are not reflected in it.
 */
package com.lorvozo.smtemplateapptween.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A title, a message and up to two buttons. Callers set the texts and actions right after show(),
 * so they are applied when the dialog is created. The positive button runs positiveAction (its
 * label defaults to OK), the negative one runs negativeAction (label defaults to Cancel) and is
 * left out after setSingleButton().
 */
public class MessageDialog extends DialogFragment implements DialogInterface.OnClickListener {

    protected String title;
    protected String message;
    protected boolean singleButton;
    protected Runnable positiveAction;
    protected Runnable negativeAction;
    protected String positiveLabel;
    protected String negativeLabel;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Shows only the positive button. */
    public void setSingleButton() {
        this.singleButton = true;
    }

    public void setContinueAction(Runnable action) {
        this.positiveAction = action;
    }

    public void setContinueLabel(String label) {
        this.positiveLabel = label;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null title or message is passed straight to the builder. The positive label falls back
        // to the platform OK string only when positiveLabel is null, so an empty string gives a
        // blank button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(this.positiveLabel != null ? this.positiveLabel : getString(android.R.string.ok), this);
        if (!this.singleButton) {
            builder.setNegativeButton(this.negativeLabel != null ? this.negativeLabel : getString(android.R.string.cancel), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than BUTTON_POSITIVE, which here can only be the negative one, runs
        // negativeAction. A null action does nothing further, and AlertDialog dismisses itself
        // after a button click.
        Runnable action = which == DialogInterface.BUTTON_POSITIVE ? this.positiveAction : this.negativeAction;
        if (action != null) {
            action.run();
        }
    }
}
