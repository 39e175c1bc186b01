/*
 * Applies STYLE_NO_TITLE in onCreate, which runs before the dialog is created, so every subclass
 * gets a dialog without a title. Theme 0 keeps DialogFragment's default theme.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Base of the dialogs shown without a title bar over a transparent window (the Application's
 * createTransparentDialog hook).
 */
public abstract class BaseTransparentDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
