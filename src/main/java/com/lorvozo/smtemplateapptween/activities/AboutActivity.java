/*
 * A phone info screen whose content is supplied by the app's subclass through BaseActivity's
 * create hooks.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.view.Menu;

/**
 * The info (about) screen of phones. The app's subclass puts its about fragment in setupActivity.
 * Like the other info screens it shows no options menu.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false without calling super skips the template menu, so searchView and
        // searchMenuItem stay null on this screen.
        return false;
    }
}
