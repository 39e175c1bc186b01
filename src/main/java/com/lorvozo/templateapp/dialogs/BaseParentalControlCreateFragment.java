/*
 * Turns PinEntryCallback and RatingsCallback events into the subclass's abstract steps. The PIN is
 * read from the entry view only when it completes, and ratings pass through unchanged.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.Fragment;

import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.view.PinEntryCallback;
import com.lorvozo.templateapp.view.PinEntryView;
import com.lorvozo.templateapp.view.RatingsCallback;

/**
 * Phone steps that create the parental controls: a complete PIN in the view parent_pin_view goes
 * to onPinEntered, each chosen rating to onRatingConfirmed, and a cancel to saveSettings, which ends
 * the flow.
 */
public abstract class BaseParentalControlCreateFragment extends Fragment implements PinEntryCallback, RatingsCallback {

    public abstract void saveSettings();

    public abstract void onPinEntered(String pin);

    public abstract void onRatingConfirmed(String rating);

    @Override
    public void onPinComplete() {
        // getView is only non-null while the fragment's view exists. The layout must hold a
        // PinEntryView under parent_pin_view, or the lookup or the cast fails.
        onPinEntered(((PinEntryView) getView().findViewById(IdRes.parent_pin_view)).getPin());
    }

    @Override
    public void onPinIncomplete() {
    }

    @Override
    public void onRatingSelected(String rating) {
        onRatingConfirmed(rating);
    }

    @Override
    public void onRatingsCancelled() {
        saveSettings();
    }
}
