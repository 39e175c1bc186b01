/*
 * Sets up parental control in steps: a PIN first, then two rating selections. Entering a PIN hides
 * the PIN view and shows the ratings. The first rating is kept and the ratings view reloaded, and
 * the second reports the PIN and both ratings to the hosting activity, which must implement
 * ParentalControlCallback. Dismissing the dialog before that reports a cancellation instead.
 */
package com.lorvozo.moviecentral.catalog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvozo.moviecentral.R;
import com.lorvozo.templateapp.dialogs.BaseParentalControlDialog;
import com.lorvozo.templateapp.dialogs.ParentalControlCallback;
import com.lorvozo.templateapp.view.PinEntryView;
import com.lorvozo.templateapp.view.RatingsControlDynamicView;

public class ParentalControlCreateDialog extends BaseParentalControlDialog {

    private RatingsControlDynamicView ratingsView;
    protected PinEntryView pinView;

    /**
     * Stays true until one rating has been picked and is never reset, so every later selection
     * takes the saving branch.
     */
    private boolean firstInput = true;
    private String pinCode;
    private String ratingsCode;
    protected ParentalControlCallback callback;
    private boolean saved = false;


    @Override
    public void onPinCancelled() {
        callback.onParentalControlCancelled();
    }

    @Override
    public void onPinEntered(String pinValue) {
        pinView.setVisibility(View.GONE);
        ratingsView.setVisibility(View.VISIBLE);
        pinCode = pinValue;
    }

    @Override
    public void onRatingSelected(String ratingsValue) {
        // The first selection is remembered, the next one saves
        if (firstInput) {
            ratingsView.loadRatings(false);
            firstInput = false;
            ratingsCode = ratingsValue;
            ratingsView.setToSave(true);
        } else {

            // Arguments go in this order: the PIN, the second selection, then the first selection.
            callback.onParentalControlCreated(pinCode, ratingsValue, ratingsCode);
            // Marks success so that onDismiss does not report a cancellation.
            saved = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // ParentalControlCallback. onCreateView relies on this field for getRatings.
        callback = (ParentalControlCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View dialogView = inflater.inflate(R.layout.parental_control_create_dialog, container);
        pinView = (PinEntryView) dialogView.findViewById(R.id.parent_pin_view);
        ratingsView = (RatingsControlDynamicView) dialogView.findViewById(R.id.parent_rating_view);
        // Each new view starts in its first state: ratings loaded with true, not yet saving,
        // selection reset and PIN field cleared.
        ratingsView.loadRatings(true);
        ratingsView.setToSave(false);
        ratingsView.reset();

        pinView.setCallback(this);
        ratingsView.setCallback(this);
        pinView.clear();

        ratingsView.setRatings(callback.getRatings());

        // The no-title feature must be requested before the dialog's content is set, so it is done
        // while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!saved) callback.onParentalControlCancelled();
    }

}
