/*
 * Shows the FAQ screen on top of the template FAQ activity. On small screens it overrides the page
 * title and the action bar title with the FAQ string.
 */
package com.lorvozo.moviecentral.activities;

import android.os.Bundle;

import com.lorvozo.moviecentral.R;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.activities.FaqActivity;

public class MovieCentralFAQActivity extends FaqActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayShowTitleEnabled(true);
		
		// Large screens keep the title set by the superclass. Only small screens replace pageTitle
		// and the bar title.
		if (!AppContext.getInstance().isLargeScreen()) {
			pageTitle = getString(R.string.faq);
		     getActionBar().setTitle(getString(R.string.faq));
		}
	}

}
