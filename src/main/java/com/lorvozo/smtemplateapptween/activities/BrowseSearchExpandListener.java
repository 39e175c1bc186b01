/*
 * Reacts to the search action view opening and closing on the browse screen. It hides the curved
 * tab indicator while search is open and shows it again on close. On phones, opening search
 * launches LoginActivity and vetoes the expansion.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

class BrowseSearchExpandListener implements MenuItem.OnActionExpandListener {
    final BrowseVideoActivity browseVideoActivity;

    BrowseSearchExpandListener(BrowseVideoActivity activity) {
        browseVideoActivity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // In the shown code tabIndicator is only assigned in setupTabs, which runs on tablets, so
        // on phones it stays null.
        if (browseVideoActivity.tabIndicator != null) {
            browseVideoActivity.tabIndicator.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        boolean isOkToExpand;
        if (browseVideoActivity.tabIndicator != null) {
            browseVideoActivity.tabIndicator.setVisibility(View.INVISIBLE);
        }
        TrackerHelper.trackSearchStart();

        // Returning false keeps the action view collapsed, so on phones the search view never
        // expands here. The LoginActivity result comes back to the browse activity under request
        // code 1.
        if (!AppContext.getInstance().isTablet()) {
            Intent loginIntent = new Intent( browseVideoActivity, LoginActivity.class );
            loginIntent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
            browseVideoActivity.startActivityForResult(loginIntent, 1);
            isOkToExpand = false;
        } else {
            isOkToExpand = true;
        }

        return isOkToExpand;
    }
}
