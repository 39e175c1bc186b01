/*
 * Picks one of three layouts by type and turns the callbacks of its views and fragments into
 * UserSession saves and a result. Every exit goes through finishWith. PIN creation chains its
 * saves: setPin first, then the movie limit, then the TV limit, each started from the previous
 * save's onSaveResult, so only one save is pending at a time. A refused save stops the chain at
 * once.
 */
package com.lorvozo.templateapp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.AppContext;
import com.lorvozo.templateapp.listeners.ParentalControlCreateListener;
import com.lorvozo.templateapp.listeners.ParentalRatingListener;
import com.lorvozo.templateapp.view.ConfirmPasswordCallback;
import com.lorvozo.templateapp.view.ConfirmPasswordView;
import com.lorvozo.templateapp.view.PinEntryCallback;
import com.lorvozo.templateapp.view.PinEntryView;
import com.lorvozo.templateapp.view.ResetPinCallback;
import com.lorvozo.templateapp.view.ResetPinView;

/**
 * Phone screen for the parental PIN, by the "type" extra: 1 creates the PIN with a movie and a TV
 * limit, 2 changes the PIN after the account password, 3 sets one limit ("isMovieRating"), 4
 * checks the PIN, 5 sets the TV limit. Success returns resultCode 4 with the "id" extra for type 4
 * and 1 for the others; a cancel or a refused save returns the "cancel" extra (resultCode 0 for
 * type 4, else 1). An Intent always comes back.
 */
public class SMPinActivity extends Activity implements ParentalControlCreateListener, ParentalRatingListener,
        PinEntryCallback, ConfirmPasswordCallback, ResetPinCallback {
    private int type;
    private boolean movieRating;
    private PinEntryView pinView;
    private TextView errorView;
    private ConfirmPasswordView passwordView;
    private ResetPinView resetView;
    private String movieLimit;
    private String tvLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A request without "type" falls back to 4, the PIN check.
        type = getIntent().getIntExtra("type", 4);
        // Only type 3 can save a movie limit through onRatingChosen; type 5 always passes false.
        // Type 1 reads the movie rating because getRatings tests the type itself.
        movieRating = type == 3 && getIntent().getBooleanExtra("isMovieRating", false);

        if (type == 2) {
            setContentView(LayoutRes.pin_change_view);
            passwordView = (ConfirmPasswordView) findViewById(IdRes.pin_change_password);
            resetView = (ResetPinView) findViewById(IdRes.pin_change_new);
            passwordView.setCallback(this);
            resetView.setCallback(this);
        } else if (type == 4) {
            setContentView(LayoutRes.pin_verify_view);
            pinView = (PinEntryView) findViewById(IdRes.pin_verify_entry);
            errorView = (TextView) findViewById(IdRes.pin_verify_error);
            pinView.setCallback(this);
            findViewById(IdRes.pin_verify_cancel).setOnClickListener(new PinCancelClickListener(this));
        } else {
            setContentView(LayoutRes.base_fragment_activity);
            // After recreation, the fragment manager restores the fragment it already holds;
            // adding another here would stack a second copy.
            if (savedInstanceState == null) {
                AppContext app = (AppContext) getApplication();
                // Every type other than 1 that reaches this branch, that is 3, 5 or an unknown
                // value, gets the rating fragment.
                Fragment fragment = type == 1 ? app.createParentalControlCreateFragment() : app.createParentalRatingFragment();
                getFragmentManager().beginTransaction().add(IdRes.fragment_container, fragment).commit();
            }
        }
    }

    /** Ends the screen with resultCode and the "cancel" extra when cancelled. */
    void finishWith(int resultCode, boolean cancelled) {
        // The request's extras ("id", "episode") are echoed.
        Intent data = new Intent();
        data.putExtras(getIntent());
        // Set after the extras are copied, so it replaces any "cancel" value the request carried.
        data.putExtra("cancel", cancelled);
        setResult(resultCode, data);
        finish();
    }

    void cancel() {
        // Type 4 reports a cancel as resultCode 0, while every other type uses 1 and is told apart
        // only by the extra.
        finishWith(type == 4 ? 0 : 1, true);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Result of one UserSession save; the next limit is saved after the PIN, then the screen ends. */
    void onSaveResult(boolean passed) {
        // Trace for type 1 with movie "PG" and TV "TV-14": setPin succeeds, so the movie save
        // starts; that succeeds, so the TV save starts; that succeeds, so the screen ends with 1
        // and "cancel" false. Types 2, 3 and 5 leave both fields null, so their first success ends
        // the screen.
        if (!passed) {
            finishWith(1, true);
        } else if (movieLimit != null) {
            // The field is cleared before the save starts, so the next result moves on to the TV
            // limit instead of saving the movie limit again.
            String limit = movieLimit;
            movieLimit = null;
            UserSession.getInstance().setRatingPin(limit, true, new PinSaveResultListener(this));
        } else if (tvLimit != null) {
            String limit = tvLimit;
            tvLimit = null;
            UserSession.getInstance().setRatingPin(limit, false, new PinSaveResultListener(this));
        } else {
            finishWith(1, false);
        }
    }

    // Type 1: ParentalControlCreateFragment

    @Override
    public void createParentalControl(String pin, String tvRating, String movieRating) {
        // Both limits are stored before setPin starts, so they are in place whenever its result
        // arrives. A null limit is skipped by onSaveResult.
        this.movieLimit = movieRating;
        this.tvLimit = tvRating;
        UserSession.getInstance().setPin(pin, new PinSaveResultListener(this));
    }

    @Override
    public void onSettingsDone() {
        // Leaving the create flow counts as a cancel: resultCode 1 with "cancel" true.
        cancel();
    }

    @Override
    public String getRatings() {
        // The condition is type 1 or movieRating, so type 1 and movie-limit type 3 get the movie
        // rating, and type 5 gets the show rating.
        return type == 1 || movieRating ? UserSession.getInstance().getMovieRating()
                : UserSession.getInstance().getShowRating();
    }

    // Types 3 and 5: ParentalRatingFragment

    @Override
    public void onRatingsDismissed() {
        cancel();
    }

    @Override
    public void onRatingChosen(String rating) {
        // Here both chain fields are null, so a successful save ends the screen with 1, and a
        // refused one ends it as a cancel.
        UserSession.getInstance().setRatingPin(rating, movieRating, new PinSaveResultListener(this));
    }

    @Override
    public boolean isMovieRating() {
        return movieRating;
    }

    // Type 4: PIN check

    @Override
    public void onPinComplete() {
        // Compared with String.equals against the stored PIN. On a mismatch the error shows, the
        // entry clears and the screen stays open for another try, with no limit on tries.
        if (pinView.getPin().equals(UserSession.getInstance().getPin())) {
            finishWith(4, false);
        } else {
            errorView.setText(StringRes.pin_incorrect);
            errorView.setVisibility(View.VISIBLE);
            pinView.clear();
        }
    }

    @Override
    public void onPinIncomplete() {
    }

    // Type 2: password, then the new PIN

    @Override
    public void onPasswordConfirmed() {
        // Both steps live in the same layout; the swap only changes visibility.
        passwordView.setVisibility(View.GONE);
        resetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordCancelled() {
        cancel();
    }

    @Override
    public void onPinReset(String pin) {
        // A single save. Both chain fields are null for type 2, so success ends with resultCode 1.
        UserSession.getInstance().setPin(pin, new PinSaveResultListener(this));
    }
}
