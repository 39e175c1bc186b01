/*
 * Click handler for the about section's title row, forwarding each tap to the dialog's
 * toggleSections().
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

class AboutSectionToggleListener implements View.OnClickListener {
  final AboutDialog dialog;

  AboutSectionToggleListener(AboutDialog fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(View v) {
    dialog.toggleSections();
  }
}
