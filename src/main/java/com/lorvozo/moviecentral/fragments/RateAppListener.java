/*
 * About dialog row handler that opens the app store rating page using the dialog's host activity.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

class RateAppListener implements View.OnClickListener {
  final AboutDialog dialog;

  RateAppListener(AboutDialog fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(View v) {
    com.lorvozo.templateapp.ui.AppStoreLinks.openRatingPage(dialog.hostActivity);
  }
}
