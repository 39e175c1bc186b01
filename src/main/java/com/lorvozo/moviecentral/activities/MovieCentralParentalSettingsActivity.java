package com.lorvozo.moviecentral.activities;

import android.app.FragmentManager;
import android.os.Bundle;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.fragments.ParentalSettingsFragment;
import com.lorvozo.moviecentral.fragments.RatingsRequestListener;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.ParentalControlsActivity;

/**
 * ratingsRequested records whether the PIN request came from the ratings path. It decides isMovieRating
 * and which account is verified.
 */
public class MovieCentralParentalSettingsActivity extends ParentalControlsActivity implements RatingsRequestListener {

	private boolean ratingsRequested = false;

	@Override
	public void onRatingsRequested() {
		ratingsRequested = true;
		// Calls super directly. Calling this class's requestRatingPin would reset ratingsRequested to
		// false.
		super.requestRatingPin();
	}
	
	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		// Base layout
		setContentView(R.layout.base_fragment_activity);
		
		// Create the fragment
		FragmentManager mgr = getFragmentManager();
		
        if (mgr.findFragmentByTag("parental_settings_fragment_tag") == null) {
			ParentalSettingsFragment fragment = new ParentalSettingsFragment();
			mgr.beginTransaction().add(R.id.fragment_container, fragment, "parental_settings_fragment_tag").commit();
        }
        
        getActionBar().setTitle(getString(R.string.parental_controls_title));  
	}
	
	@Override
	public boolean isMovieRating() {
		return ratingsRequested;
	}
	
	// Override the normal handling of this
	@Override
	public void requestRatingPin() {
		// Any other PIN request clears the flag, so the user account is not reused.
		ratingsRequested = false;
		super.requestRatingPin();		
	}
	
	// This is the name of the account to verify
	@Override
	public String getAccountName() {
		// The ratings path verifies the logged-in user's account. Otherwise the base class's
		// account is verified.
		return ratingsRequested ? getUserAccountName() : super.getAccountName();
	}
	
	public String getUserAccountName() {
		return UserSession.getInstance().getAccountName();
	}
}
