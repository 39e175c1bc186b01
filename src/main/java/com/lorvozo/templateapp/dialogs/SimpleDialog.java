/*
 * Builds its view in code as a single padded TextView holding the message argument; with no
 * arguments the text stays empty.
 */
package com.lorvozo.templateapp.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the "message" argument as plain text.
 */
public class SimpleDialog extends BaseTransparentDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView messageView = new TextView(inflater.getContext());
        // 16 density-independent pixels converted to pixels, for example 24 px at density 1.5; the
        // cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        if (getArguments() != null) {
            messageView.setText(getArguments().getString("message"));
        }
        return messageView;
    }
}
