package com.lorvozo.templateapp.dialogs;

/**
 * The PIN check that settings shows before parental controls ("RESULT_ID" 1) or a PIN change (2).
 */
public class PinIdDialog extends PinDialogFragment {
}
