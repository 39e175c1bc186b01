/*
 * Exercises the settings and parental-control screens end to end against the content server rule,
 * signing in through TestApp and then driving each screen by clicks. On phones each PIN or ratings
 * step is its own SMPinActivity. The test takes the Intent the settings screen started, builds
 * that screen itself, types into it, and hands its result back with answer, so the caller gets the
 * same onActivityResult it would get on a device. On tablets, under the sw600dp-land qualifier,
 * the same steps appear as dialogs: they are found through dialog() and waited on through toasts
 * or the session's PIN.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralParentalSettingsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSettingsActivity;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.PlayerActivity;
import com.lorvozo.templateapp.activity.SMPinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings and parental controls (issue 10): the PIN with its movie and TV limits, the PIN change
 * after the account password, the network switches, on phones through SMPinActivity and on
 * tablets through the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each test gets its own content server; tabletForgottenPinIsReset switches it offline to make
     * the reset request fail.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void newPinWithLimitsIsKeptAndAskedBeforeARestrictedTitle() {
        // VIEWER starts with no PIN, so switching the PIN on leads to PIN creation rather than a
        // PIN check.
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        MovieCentralSettingsActivity settings = openSettings(browse);
        settings.findViewById(R.id.settings_pin_on).performClick();
        // The settings screen starts the PIN screen for a result, so the test builds that screen
        // from the exact Intent used, and answer needs the same Intent to route the result back.
        Intent request = TestApp.nextIntent(SMPinActivity.class);
        SMPinActivity create = Robolectric.buildActivity(SMPinActivity.class, request).setup().get();
        TestApp.typePin(create, "4321");
        // As the assertions below check, the first ratings save sets the limit shown in the movie
        // subtitle and the second sets the one in the TV subtitle.
        pick(create, "14A");
        create.findViewById(R.id.ratings_save).performClick();
        pick(create, "14+");
        create.findViewById(R.id.ratings_save).performClick();
        // The settings screen stores nothing until the result is handed back, so the toast check
        // must come after answer.
        answer(settings, request, create);
        assertEquals(settings.getString(R.string.pin_saved), ShadowToast.getTextOfLatestToast());

        // A newly opened settings screen reads the stored state, so a checked switch here shows
        // the PIN setting was kept, not just toggled in the old view.
        assertTrue(((CompoundButton) openSettings(browse).findViewById(R.id.settings_pin_on)).isChecked());
        MovieCentralParentalSettingsActivity parental = openParental(openSettings(browse), "4321");
        assertEquals(parental.getString(R.string.pin_required) + " 14+", text(parental, R.id.ratings_subtitle));
        assertEquals(parental.getString(R.string.pin_required) + " 14A", text(parental, R.id.ratings_moviesubtitle));

        // Wi-Fi is made the active network so the play goes to the rating check without stopping
        // at the cellular warning that wifiOnlyOffLetsACellularPlayGoOnAfterTheWarning covers.
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Only a tile whose episode is rated 14A is picked, matching the movie limit just saved,
        // so the PIN is asked for.
        TestApp.movieTile(browse, movie -> movie.getRating().equals("14A")).findViewById(R.id.movie_tile_play_button).performClick();
        SMPinActivity ask = TestApp.next(SMPinActivity.class);
        TestApp.typePin(ask, "4321");
        // The correct PIN must end the check with result code 4; the test looks only at that code,
        // not at a player start.
        assertEquals(4, shadowOf(ask).getResultCode());
    }

    @Test
    public void pinChangeNeedsThePinThenTheAccountPasswordAndRefusesWrongOnes() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        MovieCentralSettingsActivity settings = openSettings(browse);
        // FAMILY already has PIN 1234, so changing it first asks for the current PIN.
        settings.findViewById(R.id.settings_change_pin).performClick();
        Intent request = TestApp.nextIntent(SMPinActivity.class);
        SMPinActivity check = Robolectric.buildActivity(SMPinActivity.class, request).setup().get();
        // A wrong PIN keeps the same screen open with the error shown, and that screen then takes
        // the right PIN.
        TestApp.typePin(check, "0000");
        assertEquals(check.getString(R.string.pin_incorrect), text(check, R.id.pin_verify_error));
        TestApp.typePin(check, "1234");
        answer(settings, request, check);

        request = TestApp.nextIntent(SMPinActivity.class);
        SMPinActivity change = Robolectric.buildActivity(SMPinActivity.class, request).setup().get();
        // The change screen asks for the account password next; a wrong password must leave the
        // new-PIN pad hidden.
        password(root(change), "popcorn42");
        assertEquals(change.getString(R.string.incorrect_password), text(change, R.id.reset_pin_wrong_password));
        assertEquals(View.GONE, change.findViewById(R.id.pin_change_new).getVisibility());
        password(root(change), TestApp.FAMILY_PASSWORD);
        assertEquals(View.VISIBLE, change.findViewById(R.id.pin_change_new).getVisibility());
        TestApp.typePin(change, "5678");
        change.findViewById(R.id.reset_ok).performClick();
        answer(settings, request, change);
        assertEquals(settings.getString(R.string.pin_saved), ShadowToast.getTextOfLatestToast());
        // The session itself must hold the new PIN, not only the toast.
        assertEquals("5678", UserSession.getInstance().getPin());
    }

    @Test
    public void limitsChosenInParentalControlsShowWhenReopened() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        MovieCentralParentalSettingsActivity parental = openParental(openSettings(browse), "1234");
        // Here each limit is set on its own from parental controls, and each ratings screen saves
        // and finishes by itself. The test therefore only waits for it to end and does not pass a
        // result back.
        parental.findViewById(R.id.parental_settings_set_ratings).performClick();
        SMPinActivity tv = TestApp.next(SMPinActivity.class);
        pick(tv, "18+");
        tv.findViewById(R.id.ratings_save).performClick();
        TestApp.waitFor("the TV limit saved", tv::isFinishing);
        parental.findViewById(R.id.parental_settings_set_movieratings).performClick();
        SMPinActivity movies = TestApp.next(SMPinActivity.class);
        pick(movies, "R");
        movies.findViewById(R.id.ratings_save).performClick();
        TestApp.waitFor("the movie limit saved", movies::isFinishing);

        // Opening both screens again makes the subtitles come from the stored limits rather than
        // from the screen just edited.
        parental = openParental(openSettings(browse), "1234");
        assertEquals(parental.getString(R.string.pin_required) + " 18+", text(parental, R.id.ratings_subtitle));
        assertEquals(parental.getString(R.string.pin_required) + " R", text(parental, R.id.ratings_moviesubtitle));
    }

    @Test
    public void wifiOnlyOffLetsACellularPlayGoOnAfterTheWarning() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        // A single click must turn Wi-Fi-only off for VIEWER, so it starts on; opening settings
        // again confirms the new state was stored.
        openSettings(browse).findViewById(R.id.settings_wifi_only).performClick();
        assertFalse(((CompoundButton) openSettings(browse).findViewById(R.id.settings_wifi_only)).isChecked());
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        // Any playable tile will do, since the warning depends on the network and not on the
        // title.
        TestApp.movieTile(browse, movie -> true).findViewById(R.id.movie_tile_play_button).performClick();
        // The warning dialog is posted through the main looper, so a short idle lets it show
        // before it is read.
        TestApp.idle(100);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browse.getString(R.string.cellular_connection_warning),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the warning must lead to the player screen; nextIntent fails by timeout if the
        // player never starts.
        TestApp.nextIntent(PlayerActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletSetsThePinInADialog() {
        // Under the tablet qualifier the settings screen sets the PIN in a dialog instead of
        // through SMPinActivity.
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        MovieCentralSettingsActivity settings = openSettings(browse);
        settings.findViewById(R.id.settings_pin_on).performClick();
        View dialog = dialog();
        // The dialog takes each PIN twice. 4321 followed by 4322 do not match and show the
        // mismatch error; a matching pair of 4321 entries then saves it.
        TestApp.typePin(dialog, "4321");
        TestApp.typePin(dialog, "4322");
        assertEquals(settings.getString(R.string.pin_mismatch), text(dialog, R.id.pin_dialog_error));
        TestApp.typePin(dialog, "4321");
        TestApp.typePin(dialog, "4321");
        // The save finishes asynchronously, so the toast is polled for before the session is
        // checked.
        TestApp.waitFor("the PIN saved", () -> settings.getString(R.string.pin_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4321", UserSession.getInstance().getPin());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletForgottenPinIsReset() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        MovieCentralSettingsActivity settings = openSettings(browse);
        // With the server offline the forgotten-PIN request fails, and FAMILY's old PIN 1234 must
        // stay.
        server.offline(true);
        settings.findViewById(R.id.settings_change_pin).performClick();
        dialog().findViewById(R.id.pin_verify_forgot).performClick();
        TestApp.waitFor("the reset refused", () -> settings.getString(R.string.pin_not_reset).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1234", UserSession.getInstance().getPin());
        server.offline(false);
        // The dialog opens again from the same settings button, which shows the failed attempt
        // left it usable.
        settings.findViewById(R.id.settings_change_pin).performClick();
        dialog().findViewById(R.id.pin_verify_forgot).performClick();
        // A successful reset empties the session PIN; after that the dialog must be gone and the
        // change-PIN button enabled again.
        TestApp.waitFor("the PIN reset", () -> UserSession.getInstance().getPin().isEmpty());
        assertEquals(settings.getString(R.string.pin_has_reset), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.findViewById(R.id.settings_change_pin).isEnabled());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletParentalControlsUseDialogs() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        MovieCentralSettingsActivity settings = openSettings(browse);
        // On tablets parental controls are reached through a PIN dialog, but the parental screen
        // itself is still an activity the app starts.
        settings.findViewById(R.id.settings_parental_controls).performClick();
        TestApp.typePin(dialog(), "1234");
        MovieCentralParentalSettingsActivity parental = TestApp.next(MovieCentralParentalSettingsActivity.class);

        parental.findViewById(R.id.parental_settings_set_movieratings).performClick();
        // dialog() is called again for each step because the ratings list and its save button live
        // in whichever dialog was shown last.
        pick(dialog(), "18A");
        dialog().findViewById(R.id.ratings_save).performClick();
        // The parental screen updates its movie subtitle once the dialog saves, so the ending of
        // that text is polled.
        TestApp.waitFor("the movie limit shown", () -> text(parental, R.id.ratings_moviesubtitle).endsWith(" 18A"));

        // The change flow follows the phone one: a wrong password shows the error, and the right
        // password reveals the new-PIN pad.
        parental.findViewById(R.id.parental_settings_change_pin).performClick();
        View change = dialog();
        password(change, "popcorn42");
        assertEquals(parental.getString(R.string.incorrect_password), text(change, R.id.reset_pin_wrong_password));
        password(change, TestApp.FAMILY_PASSWORD);
        assertEquals(View.VISIBLE, change.findViewById(R.id.pin_change_new).getVisibility());
        TestApp.typePin(change, "5678");
        change.findViewById(R.id.reset_ok).performClick();
        TestApp.waitFor("the new PIN saved", () -> "5678".equals(UserSession.getInstance().getPin()));
        assertEquals(parental.getString(R.string.pin_saved), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Settings open through the options menu item, as a user would open them; the shadow records
     * the started Intent and next builds the screen from it.
     */
    static MovieCentralSettingsActivity openSettings(Activity from) {
        shadowOf(from).clickMenuItem(R.id.action_settings);
        return TestApp.next(MovieCentralSettingsActivity.class);
    }

    /** Opens parental controls from the settings screen through the PIN check. */
    static MovieCentralParentalSettingsActivity openParental(MovieCentralSettingsActivity settings, String pin) {
        // The settings screen starts the PIN check for a result and only starts the parental
        // screen after answer returns the check's result, so these steps must run in this order. A
        // wrong pin leaves the check open, and the wait in answer then times out.
        settings.findViewById(R.id.settings_parental_controls).performClick();
        Intent request = TestApp.nextIntent(SMPinActivity.class);
        SMPinActivity check = Robolectric.buildActivity(SMPinActivity.class, request).setup().get();
        TestApp.typePin(check, pin);
        answer(settings, request, check);
        return TestApp.next(MovieCentralParentalSettingsActivity.class);
    }

    static View root(Activity screen) {
        // Searching from the decor view reaches every view in the window; dialogs are searched the
        // same way.
        return screen.getWindow().getDecorView();
    }

    static String text(Activity screen, int id) {
        return text(root(screen), id);
    }

    static String text(View screen, int id) {
        // The id must belong to a TextView or a subclass of it; otherwise the cast throws, and a
        // missing id throws a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of the dialog showing now. */
    static View dialog() {
        // Dialogs are shown through posted work, so the looper is advanced before the latest
        // dialog is read. The assertion fails if no dialog has been shown yet or if the latest one
        // is already dismissed.
        TestApp.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Types the account password into the password view and submits it. */
    static void password(View screen, String password) {
        ((EditText) screen.findViewById(R.id.password_input)).setText(password);
        // The wait ends when the progress bar is hidden again, which happens after any answer,
        // right or wrong, or when the new-PIN pad appears after a right one.
        screen.findViewById(R.id.password_ok).performClick();
        TestApp.waitFor("the password answer", () -> screen.findViewById(R.id.confirm_password_progress_bar).getVisibility() == View.GONE
                || screen.findViewById(R.id.pin_change_new).getVisibility() == View.VISIBLE);
    }

    /** Clears the ratings list shown and taps the row of the given rating. */
    static void pick(Activity screen, String rating) {
        pick(root(screen), rating);
    }

    static void pick(View screen, String rating) {
        // Clearing first removes any rating picked earlier, so only the given row ends up
        // selected.
        screen.findViewById(R.id.ratings_clear).performClick();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ratings_container);
        // Rows are matched by their exact label text; the first match is clicked and the search
        // stops there.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (rating.equals(((TextView) row.findViewById(R.id.ratings)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // A rating missing from the list fails the test here instead of silently saving nothing.
        throw new AssertionError("no rating row " + rating);
    }

    /** Waits until the called screen ends and hands its result to the caller. */
    static void answer(Activity caller, Intent request, Activity called) {
        // The called screen ends by itself once it has its input; waiting for isFinishing makes
        // sure its result code and data are set before they are read.
        TestApp.waitFor("the end of " + called.getClass().getSimpleName(), called::isFinishing);
        // The test built the called screen itself, so Robolectric does not deliver its result.
        // receiveResult matches the request Intent to the caller's start and calls the caller's
        // onActivityResult with the code and data.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }
}
