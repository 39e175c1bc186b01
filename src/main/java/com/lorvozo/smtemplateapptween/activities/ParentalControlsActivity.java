/*
 * Parental controls screen that hosts ParentalControlsFragment and answers its requests to change
 * the PIN or the rating PIN. Tablets handle each request in a dialog made by TemplateAppContext;
 * phones use SMPinActivity. New values go to UserSession, whose callbacks (PinSaveListener,
 * RatingResultListener) dismiss the dialogs and toast. Phone results return in onActivityResult,
 * where request code 0 is the PIN change and 1 is the rating PIN. Ending the session returns to
 * MainActivity.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smlib.analytics.OmnitureTrackingHelper;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.TemplateAppContext;
import com.lorvozo.smtemplateapptween.fragments.ParentalControlsFragment;
import com.lorvozo.smtemplateapptween.fragments.ParentalControlsListener;
import com.lorvozo.templateapp.activity.SMPinActivity;
import com.lorvozo.templateapp.dialogs.ParentalPinListener;
import com.lorvozo.templateapp.dialogs.ParentalRatingDialog;
import com.lorvozo.templateapp.dialogs.ParentalRatingListener;
import com.lorvozo.templateapp.dialogs.PinChangeDialog;

public class ParentalControlsActivity extends BaseActivity implements ParentalControlsListener,
        ParentalRatingListener, ParentalPinListener {
    /**
     * Assigned only in requestRatingPin on tablets. RatingResultListener, onRatingSaved and
     * onRatingNotSaved all dereference it.
     */
    protected ParentalRatingDialog ratingDialog;
    /**
     * Package-private so PinSaveListener can dismiss it. It is assigned only in requestPinChange
     * on tablets.
     */
    PinChangeDialog pinDialog;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.base_fragment_activity);

        // Looking the fragment up by tag first avoids adding a second copy when the activity is
        // recreated and the fragment manager restores the old one.
        ParentalControlsFragment parentControlsFragment = (ParentalControlsFragment) getFragmentManager()
                .findFragmentByTag("parental_settings_fragment_tag");

        if (parentControlsFragment == null) {
            parentControlsFragment = new ParentalControlsFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, parentControlsFragment, "parental_settings_fragment_tag").commit();
        }

        getActionBar().setTitle(getString(R.string.parental_controls));
    }

    @Override
    public void setRatingPin(String newPin) {
        // The outcome arrives in RatingResultListener. The movie flag is false here because
        // isMovieRating always returns false.
        UserSession.getInstance().setRatingPin(newPin, isMovieRating(), new RatingResultListener(this));

    }

    @Override
    public void onSessionEnded(boolean requested) {
        OmnitureTrackingHelper.stopAd();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void setPin(String newPin) {
        // PinSaveListener dismisses pinDialog and toasts whether the PIN was saved.
        UserSession.getInstance().setPin(newPin, new PinSaveListener(this));
    }

    @Override
    public boolean isMovieRating() {
        return false;
    }

    @Override
    public void requestRatingPin() {
        if (((AppContext) getApplication()).isTablet()) {
            FragmentManager fm = getFragmentManager();

            ratingDialog = ((TemplateAppContext) getApplication()).createParentalRatingDialog();
            ratingDialog.show(fm, ratingDialog.getClass().getName());
        } else {
            Intent ratingIntent = new Intent(this, SMPinActivity.class);
            ratingIntent.putExtra("isMovieRating", isMovieRating());
            // The rating flow uses request code 1, which onActivityResult maps to the
            // rating-not-saved toast on cancel.
            ratingIntent.putExtra("type", 3);
            startActivityForResult(ratingIntent, 1);
        }
    }

    @Override
    public String getAccountName() {
        return UserSession.getInstance().getAccountName();
    }

    @Override
    public void requestPinChange() {
        if (((AppContext) getApplication()).isTablet()) {
            FragmentManager fm = getFragmentManager();
            pinDialog = ((TemplateAppContext) getApplication()).createPinChangeDialog();
            pinDialog.show(fm, pinDialog.getClass().getName());
        } else {
            Intent passwordIntent = new Intent(this, SMPinActivity.class);
            passwordIntent.putExtra("type", 2);
            // Request code 0 marks the PIN change flow in onActivityResult.
            startActivityForResult(passwordIntent, 0);
        }
    }

    @Override
    public void onRatingSaved() {
        // Toasts only when the dialog reports it did not save. The dialog is not dismissed here.
        if (!ratingDialog.isRatingSaved()) {
            Toast.makeText(this, getString(R.string.rating_not_saved), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRatingNotSaved() {
        ratingDialog.dismiss();
        Toast.makeText(this, getString(R.string.rating_not_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only cancellations are handled: a canceled result or a true cancel extra. The canceled
        // check comes first, so with RESULT_CANCELED the data intent is never read. Successful
        // results lead to no action.
        if (resultCode == RESULT_CANCELED || data.getBooleanExtra("cancel", false)) {
            if (requestCode == 0) {
                Toast.makeText(this, getString(R.string.pin_not_saved), Toast.LENGTH_SHORT).show();
            } else if (requestCode == 1) {
                Toast.makeText(this, getString(R.string.rating_not_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the hosted fragment after a rating change. It looks the fragment up by container id,
     * so one must already be attached.
     */
    protected void refreshParentalFragment() {
        final FragmentManager fragmentManager = getFragmentManager();
        ParentalControlsFragment parentalControlsFragment =
                (ParentalControlsFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        parentalControlsFragment.refreshContent();

    }

    @Override
    public void onPinChanged() {
        // Toasts only when the dialog reports the PIN was not saved; the dialog stays open here.
        if (!pinDialog.isPinSaved()) {
            Toast.makeText(this, getString(R.string.pin_not_saved), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The base menu is built first, then the items that don't apply to this screen are
        // removed. removeItem does nothing for ids not present.
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_search);
        menu.removeItem(R.id.action_about);
        menu.removeItem(R.id.action_feedback);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_login);
        return true;
    }
}
