/*
 * A PinDialog whose view creation passes straight to PinDialog, so it looks and behaves as its
 * parent does.
 */
package com.lorvozo.moviecentral.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvozo.templateapp.dialogs.PinDialog;

public class ParentalControlDialog extends PinDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
