/*
 * Lets the user pick a rating limit and then stores it in one of two ways, depending on the host
 * activity. For a ParentalRatingListener host, onRatingSelected and onRatingsCancelled report
 * straight to the host and leave closing to it. For any other host, the choice is saved through
 * UserSession with a RatingDialogSaveListener that closes the dialog once saving answers, and
 * cancel closes at once. onDismiss then tells a SettingsDialogListener host to refresh its PIN
 * state. The dataProvider built in onAttach says whether the limit is a movie one.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.AppContext;
import com.lorvozo.templateapp.view.RatingsCallback;

/**
 * Picks one rating limit (the Application's createParentalControlRatingDialog hook). A ParentalRatingListener host stores it and is told when the dialog
 * closes without one; other hosts get it stored here and are told through SettingsDialogListener
 * when the dialog closes.
 */
public class RatingDialog extends ParentalRatingDialog implements RatingsCallback {
    /** The limit being edited: movie or TV, and its current value. */
    protected DataProvider dataProvider;
    /** Set once the host has been told the outcome, so closing does not report again. */
    private boolean reported = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built anew on every attach, so a re-attached dialog always has a provider bound to the
        // current activity.
        dataProvider = ((AppContext) activity.getApplication()).createDataProvider();
        dataProvider.setActivity(activity);
        ratingSaved = false;
        reported = false;
    }

    @Override
    public void onRatingSelected(String rating) {
        ratingSaved = true;
        // Marks the outcome as told before storing, so onDismiss does not also call onRatingSaved.
        reported = true;
        if (getActivity() instanceof ParentalRatingListener) {
            ((ParentalRatingListener) getActivity()).setRatingPin(rating);
        } else {
            UserSession.getInstance().setRatingPin(rating, dataProvider.isMovieRating(), new RatingDialogSaveListener(this));
        }
    }

    @Override
    public void onRatingsCancelled() {
        if (getActivity() instanceof ParentalRatingListener) {
            reported = true;
            ((ParentalRatingListener) getActivity()).onRatingNotSaved();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity host = getActivity();
        if (host instanceof ParentalRatingListener) {
            if (!reported) {
                ((ParentalRatingListener) host).onRatingSaved();
            }
        } else if (host instanceof SettingsDialogListener) {
            ((SettingsDialogListener) host).refreshPinState();
        }
    }
}
