/*
 * Shows the info screen: it sets the base fragment layout, adds an about fragment to the container
 * once, and puts the info string in the action bar title.
 */
package com.lorvozo.moviecentral.activities;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.os.Bundle;

import com.lorvozo.moviecentral.R;
import com.lorvozo.smtemplateapptween.activities.AboutActivity;
import com.lorvozo.smtemplateapptween.fragments.AboutFragment;

public class MovieCentralAboutActivity extends AboutActivity {

	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		
		// Base layout
		setContentView(R.layout.base_fragment_activity);
		
		// Create the fragment
		FragmentManager mgr = getFragmentManager();
		
        // Adds the fragment only when none with this tag exists yet. When the activity is
        // recreated, the restored fragment is kept instead of a second one being stacked on top of
        // it.
        if (mgr.findFragmentByTag("about_fragment_tag") == null) {
			AboutFragment fragment = new AboutFragment();
			mgr.beginTransaction().add(R.id.fragment_container, fragment, "about_fragment_tag").commit();
        }
		
		ActionBar bar = getActionBar();
		String infoString = getString(R.string.info);
		bar.setTitle(infoString);

	}
}
