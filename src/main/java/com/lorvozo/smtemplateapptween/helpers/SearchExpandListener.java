/*
 * Decides whether the search menu item may expand. It records each attempt with TrackerHelper. A
 * logged-out user is sent to LoginActivity for a result instead, and the item stays collapsed.
 * Collapsing is always allowed.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.activities.LoginActivity;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    private final Activity activity;

    SearchExpandListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        boolean mayExpand = true;

        TrackerHelper.trackSearchExpanded();

        // handle not logged-in users
        if (!AppContext.getInstance().isLoggedIn()) {
            // Request code 1 is what the hosting activity receives in onActivityResult when login
            // finishes.
            final Intent loginIntent = new Intent(this.activity, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.activity.startActivityForResult(loginIntent, 1);

            // Returning false keeps the action view collapsed.
            mayExpand = false;
        }

        return mayExpand;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}
