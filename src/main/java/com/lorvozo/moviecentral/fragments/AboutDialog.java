/*
 * Builds the About dialog: an about section and a license section, each a ViewSwitcher loaded with
 * text from the app metadata, plus done, rate-this-app and find-more-apps rows. Every click goes
 * to a small listener class in this package that holds this dialog and calls dismiss(),
 * toggleSections() or a store page opener with the host activity. The window is sized, given a
 * transparent background and made cancellable on outside touch before any section is set up.
 */
package com.lorvozo.moviecentral.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.lorvozo.moviecentral.R;
import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.config.AppMetadata;
import com.lorvozo.templateapp.ui.AbsDialogFragment;

public class AboutDialog extends AbsDialogFragment {

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.about_dialog, container);
		// An about view is tracked each time the dialog's view is created, before any content
		// loads.
		OmnitureTrackingHelper.trackAbout();

		// sets the size of the dialog window
		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
		getDialog().getWindow().setBackgroundDrawableResource(
				R.color.transparent);
		// Allows the dialog to close when touching outside it's region
		getDialog().setCanceledOnTouchOutside(true);
		
		
		// About Dialog Section
		aboutSwitcher = (ViewSwitcher) rootView
				.findViewById(R.id.about_webview_switcher);
		
		// Each switcher is prepared before content is loaded into it; the license switcher repeats
		// the same two steps below.
		prepareSwitcher(aboutSwitcher);
		// Fetched once and reused for both the about content and the license content.
		AppMetadata appMetadata = AppContext.getInstance().getAppMetadata();
		loadSwitcherContent(aboutSwitcher, null,
				appMetadata.getAboutContent());
		
		doneButton = (Button) rootView.findViewById(R.id.about_done);
		doneButton.setOnClickListener(new AboutDoneListener(this));

		aboutToggle = (ImageView) rootView
				.findViewById(R.id.about_section_toggle);
		aboutSection = (LinearLayout) rootView
				.findViewById(R.id.about_section_layout);
		View titleLayoutAbout = rootView
				.findViewById(R.id.about_section_title_layout);
		// Both title rows end in toggleSections(); the license row also records a license tracking
		// event first.
		titleLayoutAbout.setOnClickListener(new AboutSectionToggleListener(this));
		
    // Licenses Dialog Section
		licenseSwitcher = (ViewSwitcher) rootView
				.findViewById(R.id.license_agreement_webview_switcher);
		prepareSwitcher(licenseSwitcher);
		loadSwitcherContent(licenseSwitcher, null,
				appMetadata.getLicenseContent());
		licenseToggle = (ImageView) rootView
				.findViewById(R.id.license_agreement_section_toggle);
		licenseSection = (LinearLayout) rootView
				.findViewById(R.id.license_agreement_section_layout);
		View titleLayoutLicense = rootView
				.findViewById(R.id.license_agreement_section_title_layout);
		titleLayoutLicense.setOnClickListener(new LicenseToggleListener(this));
		
		// RATE THIS APP Section
		View rateThisSection = rootView
				.findViewById(R.id.about_rate_this_app);
		rateThisSection.setOnClickListener(new RateAppListener(this));
		
		// FIND MORE APPS Section
		View findMoreAppsSection = rootView
				.findViewById(R.id.about_find_more_apps);
		findMoreAppsSection.setOnClickListener(new FindMoreAppsListener(this));
		
		return rootView;
	}
	
}
