/*
 * Splash screen that installs MovieCentralDataLoader into the inherited dataManager and then
 * routes activity results by request code. Location prompts and the system location settings
 * update the waiting state, the two error dialogs restart the update, and success moves on to the
 * login screen.
 */
package com.lorvozo.moviecentral.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lorvozo.moviecentral.loader.MovieCentralDataLoader;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.location.LocationRequest;
import com.lorvozo.templateapp.activity.SplashActivity;

public class MovieCentralSplashActivity extends SplashActivity {

    private MovieCentralDataLoader dataLoader;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        dataLoader = new MovieCentralDataLoader((AppContext) getApplication());
        dataManager.setDataLoader(dataLoader);
    }

    @Override
    protected Intent getNextIntent() {
        return new Intent(this, MovieCentralLoginActivity.class);
    }

    @Override
    protected synchronized void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Code 3: the pending location request is cleared. Success moves on and closes the splash;
        // otherwise the loader continues without location.
        if (requestCode == 3) {
            LocationRequest.pending = false;
            if (resultCode == RESULT_OK) {
                startNextActivity();
                finish();
            } else {
                dataLoader.continueWithoutLocation();
            }
        } else if (requestCode == 4) {
            hideLocationPrompt();
            if (resultCode == RESULT_OK) {
                startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2);
            } else {
                dataManager.setWaitingForLocation(false);
            }
        } else if (requestCode == 2) {
            dataManager.setWaitingForLocation(false);
        } else if (requestCode == 5) {
            startNextActivity();
            finish();
        } else if (requestCode == 6) {
            Logger.debug("SMSplashActivity", "Config loading error dialog dismissed. Restarting update...");
            restartUpdate();
        } else if (requestCode == 7) {
            Logger.debug("SMSplashActivity", "Show loading error dialog dismissed. Restarting update...");
            restartUpdate();
        }
    }

}
