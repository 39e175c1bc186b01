/*
 * Click handler for the About dialog's done button; each tap dismisses the dialog it was given.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

class AboutDoneListener implements View.OnClickListener {
  final AboutDialog dialog;

  AboutDoneListener(AboutDialog fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
