package com.lorvozo.moviecentral.catalog;

import com.lorvozo.smtemplateapptween.dialogs.BaseDialogOptions;

public class DialogOptions extends BaseDialogOptions {

    /**
     * Adds only setters for the inherited action and label fields; no defaults are set here.
     */
    public DialogOptions() {
        super();
    }

    /**
     *	set the positive
     */
    public void setPositiveAction(Runnable r) {
        positiveAction = r;
    }

    /**
     *	set the positive label
     */
    public void setPositiveLabel(String label) {
        positiveLabel = label;
    }

    /**
     *	set the negative
     */
    public void setNegativeAction(Runnable r) {
        negativeAction = r;
    }

    /**
     *	set the negative label
     */
    public void setNegativeLabel(String label) {
        negativeLabel = label;
    }
}
