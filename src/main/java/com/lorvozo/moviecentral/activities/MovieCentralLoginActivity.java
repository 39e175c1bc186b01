/*
 * Completes a login by handing control to MovieLauncher and then closing the login screen.
 */
package com.lorvozo.moviecentral.activities;

import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.smtemplateapptween.activities.LoginActivity;

public class MovieCentralLoginActivity extends LoginActivity {

	@Override
	protected void onLoginSuccess() {
		MovieLauncher.launchAfterLogin(this);
		// Finishing removes the login screen from the back stack after the follow-up launch.
		finish();
	}

}
