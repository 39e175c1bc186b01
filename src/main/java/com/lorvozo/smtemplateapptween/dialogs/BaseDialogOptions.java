/*
 * Adds no behaviour; it only gives apps a subclass of MessageDialog to extend.
 */
package com.lorvozo.smtemplateapptween.dialogs;

/**
 * The message dialog the app customises (its DialogOptions adds setters for both buttons'
 * actions and labels).
 */
public class BaseDialogOptions extends MessageDialog {

    public BaseDialogOptions() {
        super();
    }
}
