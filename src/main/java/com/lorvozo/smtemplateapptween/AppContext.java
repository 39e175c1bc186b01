/*
 * Application base that an app extends, sitting on top of TweenApplication. The factory methods
 * here return null and rewriteUrl returns its input, so each app must override the hooks it uses.
 * getRatingDialog goes through the inherited createRatingDialog.
 */
package com.lorvozo.smtemplateapptween;

import com.lorvozo.templateapp.dialogs.BaseAboutDialog;
import com.lorvozo.templateapp.dialogs.BaseParentalControlDialog;
import com.lorvozo.templateapp.dialogs.BaseParentalControlCreateFragment;
import com.lorvozo.templateapp.dialogs.BaseParentalRatingFragment;
import com.lorvozo.templateapp.dialogs.BaseTransparentDialog;
import com.lorvozo.templateapp.dialogs.DataProvider;
import com.lorvozo.templateapp.dialogs.RatingDialog;

/**
 * Application layer the app extends: the remaining factory hooks it overrides, URL rewriting and
 * the restart.
 */
public class AppContext extends TweenApplication {

    public RatingDialog getRatingDialog() {
        // Builds a new dialog on every call; no instance is cached.
        return createRatingDialog();
    }

    /** Hook: the app's name in URLs. */
    public String rewriteUrl(String url) {
        // The default returns the URL unchanged.
        return url;
    }

    /** Hook: restarts the app at its first screen. */
    public void restartApp() {
    }

    public DataProvider createDataProvider() {
        // Each factory returns null unless overridden, so callers get null from an app that does
        // not supply that screen.
        return null;
    }

    public BaseParentalRatingFragment createParentalRatingFragment() {
        return null;
    }

    public BaseTransparentDialog createTransparentDialog() {
        return null;
    }

    public BaseParentalControlCreateFragment createParentalControlCreateFragment() {
        return null;
    }

    public BaseAboutDialog createAboutDialog() {
        return null;
    }

    public BaseParentalControlDialog createParentalControlCreateDialog() {
        return null;
    }
}
