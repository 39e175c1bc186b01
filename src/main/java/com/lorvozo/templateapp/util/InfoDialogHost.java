package com.lorvozo.templateapp.util;

/**
 * A screen over which the info dialog is shown (tablets).
 */
public interface InfoDialogHost {
}
