/*
 * Settings screen that hosts one DefaultFragment in a fragment container and fills the inherited
 * fields settingsFragment, ratingDialog and accountManager. Parental settings open
 * MovieCentralParentalSettingsActivity.
 */
package com.lorvozo.moviecentral.activities;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.fragments.DefaultFragment;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.AppContext;
import com.lorvozo.smtemplateapptween.activities.SettingsActivity;

public class MovieCentralSettingsActivity extends SettingsActivity {

    @Override
    protected Intent createParentalIntent() {
        return new Intent(this, MovieCentralParentalSettingsActivity.class);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.base_fragment_activity);

        FragmentManager fm = getFragmentManager();
        // Looking up by tag first reuses a fragment kept across recreation, so a second copy is
        // not added.
        settingsFragment = (DefaultFragment) fm.findFragmentByTag("settings_frag_tag");
        if (settingsFragment == null) {
            settingsFragment = new DefaultFragment();
            fm.beginTransaction().add(R.id.fragment_container, settingsFragment, "settings_frag_tag").commit();
        }

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getString(R.string.settings_upper_case));

        // Uses this library's AppContext, the one imported here, for the rating dialog.
        ratingDialog = ((AppContext) getApplication()).getRatingDialog();
        accountManager = UserSession.getInstance();
    }

}
