package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: splash, catalogue load, location check and sign-in up to the browse screen, and the
 * ways it stops: a wrong password, no network (with Retry), a place outside the allowed country.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    @Test
    public void startReachesBrowseWithCatalogue() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);

        assertFalse(browse.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        TestApp.waitFor("the catalogue", () -> cache.getAllEpisodes().size() == 14
                && cache.getSeriesList().size() == 3 && cache.getEpisodeList().size() == 27);
    }

    @Test
    public void wrongPasswordStaysOnSignIn() {
        MovieCentralLoginActivity login = TestApp.startToSignIn();
        TestApp.signIn(login, TestApp.VIEWER, "popcorn41");
        TextView message = login.findViewById(R.id.login_message);
        TestApp.waitFor("the answer", () -> login.findViewById(R.id.login_submit).isEnabled());

        assertEquals("Wrong user name or password.", message.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without a network the splash ends in the load-error dialog; its Retry starts again. */
    @Test
    public void noNetworkEndsInErrorDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        TestApp.placeDevice(43.6532, -79.3832);
        MovieCentralSplashActivity splash = Robolectric.buildActivity(MovieCentralSplashActivity.class).setup().get();
        AlertDialog dialog = waitForMessage();

        assertEquals(app.getString(R.string.splash_load_error), shadowOf(dialog).getMessage().toString());
        TestApp.idle(15000);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(manager).setActiveNetworkInfo(network);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.nextIntent(MovieCentralLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Outside Canada the start says so and goes no further; OK closes the splash screen. */
    @Test
    public void wrongCountryStopsStart() {
        TestApp.placeDevice(40.7128, -74.0060);
        ActivityController<MovieCentralSplashActivity> splash = Robolectric.buildActivity(MovieCentralSplashActivity.class).setup();
        AlertDialog dialog = waitForMessage();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.splash_wrong_country),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(15000);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static AlertDialog waitForMessage() {
        TestApp.waitFor("a message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
