/*
 * Adds the PIN-before-playback hooks to the library AppContext. usePinDialog follows isTablet, and
 * createPinIdDialog returns a new PinIdDialog on each call, so a subclass overrides either one to
 * change the behavior.
 */
package com.lorvozo.templateapp.app;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.templateapp.dialogs.PinIdDialog;

/**
 * Template layer of the Application: how a parental PIN is asked before playback.
 */
public class TemplateApplication extends AppContext {

    /** Tablets ask for the PIN in a dialog; phones open the PIN screen. */
    public boolean usePinDialog() {
        return isTablet();
    }

    /** The dialog that checks the PIN and reports back with its RESULT_ID. */
    public PinIdDialog createPinIdDialog() {
        return new PinIdDialog();
    }
}
