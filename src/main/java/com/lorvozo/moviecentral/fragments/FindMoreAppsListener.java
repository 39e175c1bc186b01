/*
 * Click handler of the about dialog; the host activity is read from the dialog when clicked, not
 * captured when the listener is built.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

import com.lorvozo.templateapp.ui.AppStoreLinks;

/**
 * Opens the store's page of the publisher's other apps using the dialog's host activity.
 */
class FindMoreAppsListener implements View.OnClickListener {
  final AboutDialog dialog;

  FindMoreAppsListener(AboutDialog fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(View v) {
    AppStoreLinks.openMoreApps(dialog.hostActivity);
  }
}
