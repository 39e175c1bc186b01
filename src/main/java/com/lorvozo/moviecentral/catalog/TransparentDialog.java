/*
 * A SimpleDialog that, each time its view is created, gives the dialog window a transparent
 * ColorDrawable background and then lets SimpleDialog build and return the view unchanged.
 */
package com.lorvozo.moviecentral.catalog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvozo.templateapp.dialogs.SimpleDialog;

/**
 * Dialog with a transparent window background.
 */
public class TransparentDialog extends SimpleDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
