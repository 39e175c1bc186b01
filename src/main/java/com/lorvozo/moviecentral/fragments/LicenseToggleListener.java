/*
 * Click handler for the license section's title row: it records a license tracking event, then
 * calls the same toggleSections() as the about row.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;

import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;

class LicenseToggleListener implements View.OnClickListener {
  final AboutDialog dialog;

  LicenseToggleListener(AboutDialog fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(View v) {
    OmnitureTrackingHelper.trackLicense();
    dialog.toggleSections();
  }
}
