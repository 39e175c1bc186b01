/*
 * Provides the Application's dialog factories and app-tour handling for the template layer. Each
 * template create name delegates to one of two hooks, and both hooks return null here, so the
 * app's Application subclass must override them to get real dialogs. showAppTour never opens a
 * screen; it only reports the tour to the analytics tracker when there is one.
 */
package com.lorvozo.smtemplateapptween;

import android.app.Activity;

import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.templateapp.app.TemplateApplication;
import com.lorvozo.templateapp.dialogs.ParentalRatingDialog;
import com.lorvozo.templateapp.dialogs.PinChangeDialog;
import com.lorvozo.templateapp.dialogs.PinDialog;
import com.lorvozo.templateapp.dialogs.RatingDialog;

/**
 * Template layer of the Application that builds the settings and parental-control dialogs. The
 * template's create names reach the app's hooks (createParentalControlRatingDialog,
 * createParentalControlDialog).
 */
public class TemplateAppContext extends TemplateApplication {

    /** Hook: the app's rating dialog. */
    public RatingDialog createParentalControlRatingDialog() {
        // Null by default, so createRatingDialog and createParentalRatingDialog also give null
        // until the app overrides this.
        return null;
    }

    /** Hook: the app's dialog that creates a PIN. */
    public PinDialog createParentalControlDialog() {
        // Null by default, so createPinDialog also gives null until the app overrides this.
        return null;
    }

    /**
     * Overriding this method, rather than the hook, also changes createParentalRatingDialog, which
     * delegates here.
     */
    public RatingDialog createRatingDialog() {
        return createParentalControlRatingDialog();
    }

    public PinDialog createPinDialog() {
        return createParentalControlDialog();
    }

    public ParentalRatingDialog createParentalRatingDialog() {
        // The RatingDialog is returned as a ParentalRatingDialog, so RatingDialog is a subtype of
        // it.
        return createRatingDialog();
    }

    public PinChangeDialog createPinChangeDialog() {
        // The only dialog here built directly instead of through a hook.
        return new PinChangeDialog();
    }

    /**
     * The app has no tour screens: showing the tour records it with the tracker.
     */
    public void showAppTour(Activity activity, boolean firstRun) {
        // A null tracker means nothing is recorded; the activity and firstRun arguments are not
        // read.
        AnalyticsBase tracker = getAnalyticsTracker();
        if (tracker != null) {
            tracker.trackAppTour();
        }
    }
}
