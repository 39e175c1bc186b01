/*
 * Adds the app's main menu to the template search screen, minus the search action. It routes each
 * menu choice to a MovieLauncher call, and the login entry either logs out or opens login
 * depending on the session.
 */
package com.lorvozo.moviecentral.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.SearchActivity;

public class MovieCentralSearchActivity extends SearchActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared main menu, then removes the search item from it for this screen.
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Disable the search menu option
	    menu.removeItem(R.id.action_search);
	    
	    return true;
	}

	/**
	 * Returns true for every item, including ids not matched below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home id still finishes the activity, even though setupActivity disables the home
		// button.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.action_settings) {
			MovieLauncher.openSettings(this);
		} else if (item.getItemId() == R.id.action_about) {
			MovieLauncher.openAbout(this);
		} else if (item.getItemId() == R.id.action_feedback) {
			MovieLauncher.openFeedback(this);
		} else if (item.getItemId() == R.id.action_help) {
			MovieLauncher.openHelp(this);
		} else if (item.getItemId() == R.id.action_login) {
	    	UserSession session = UserSession.getInstance();
	    	if (session != null) {
	    		// If logged in
	    		if (session.isLoggedIn()) {
	    			MovieLauncher.showLogoutDialog(this, this);
	    		} else {
	    			MovieLauncher.openLogin(this, false);
	    		}
	    	}
	    }
		
		return true;
	}
		
	/**
	 * Runs the base setup, then blanks the title and turns off the home button.
	 */
	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		
		getActionBar().setTitle("");
		getActionBar().setHomeButtonEnabled(false);
	}
}
