/*
 * Checks the app's start, from the splash screen to sign-in or browse, and each way the start
 * stops. Every test begins as a fresh process through TestApp. Device state such as the network,
 * the location and the geocoder's answers is set through Robolectric shadows before the splash
 * screen is built, because the splash reads it as it starts. Outcomes are observed from outside:
 * the next started screen, the latest alert dialog, or the callback LocationHandler calls on its
 * listener.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.LocationHandler;
import com.lorvozo.smlib.model.LocationStateListener;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.config.BaseConfig;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: splash, catalogue load, location check and sign-in up to the browse screen, and the
 * ways it stops: a wrong password, no network (with Retry), a place outside the allowed country;
 * the country check's answer to each geocoder result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets its own content server, which answers the catalogue and sign-in requests.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Before
    public void freshProcess() {
        // Singletons outlive the Application between tests, so they are cleared before each test
        // starts the app.
        TestApp.freshProcess();
    }

    @Test
    public void startReachesBrowseWithCatalogue() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);

        assertFalse(browse.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // The catalogue keeps loading in the background after browse opens, so all three counts
        // are polled until they match together.
        TestApp.waitFor("the catalogue", () -> cache.getAllEpisodes().size() == 14
                && cache.getSeriesList().size() == 3 && cache.getEpisodeList().size() == 27);
    }

    @Test
    public void wrongPasswordStaysOnSignIn() {
        MovieCentralLoginActivity login = TestApp.startToSignIn();
        TestApp.signIn(login, TestApp.VIEWER, "popcorn41");
        TextView message = login.findViewById(R.id.login_message);
        // The submit button is enabled again once the server's answer has been handled, which
        // signals that the message can be read.
        TestApp.waitFor("the answer", () -> login.findViewById(R.id.login_submit).isEnabled());

        assertEquals("Wrong user name or password.", message.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // An empty queue of started screens shows the failed sign-in neither moved on nor opened
        // browse.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without a network the splash ends in the load-error dialog; its Retry starts again. */
    @Test
    public void noNetworkEndsInErrorDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before Retry.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // A valid location keeps the location check from being what stops the start.
        TestApp.placeDevice(43.6532, -79.3832);
        MovieCentralSplashActivity splash = Robolectric.buildActivity(MovieCentralSplashActivity.class).setup().get();
        AlertDialog dialog = waitForMessage();

        assertEquals(app.getString(R.string.splash_load_error), shadowOf(dialog).getMessage().toString());
        // Fifteen seconds of looper time show that no timer leaves the error dialog without a tap.
        TestApp.idle(15000);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The network is restored before Retry so the second attempt can reach sign-in; nextIntent
        // fails if it does not.
        shadowOf(manager).setActiveNetworkInfo(network);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.nextIntent(MovieCentralLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Outside Canada the start says so and goes no further; OK closes the splash screen. */
    @Test
    public void wrongCountryStopsStart() {
        // The device is placed outside the allowed country, so the splash's check answers with the
        // wrong-country dialog.
        TestApp.placeDevice(40.7128, -74.0060);
        ActivityController<MovieCentralSplashActivity> splash = Robolectric.buildActivity(MovieCentralSplashActivity.class).setup();
        AlertDialog dialog = waitForMessage();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.splash_wrong_country),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK the splash must be finishing and, even after fifteen seconds of looper time,
        // must have started nothing.
        TestApp.idle(15000);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A device with no location yet asks for one; the first that arrives lets the start go on. */
    @Test
    public void locationArrivingLaterReachesSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted but no location is simulated, so the splash has no fix yet and
        // must ask for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Robolectric.buildActivity(MovieCentralSplashActivity.class).setup();
        // The test waits until a GPS listener is registered so that the location placed next
        // reaches that listener.
        TestApp.waitFor("a request for locations",
                () -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        TestApp.placeDevice(43.6532, -79.3832);
        TestApp.nextIntent(MovieCentralLoginActivity.class);
    }

    /**
     * No address from the geocoder leaves the country to the geocode service (Toronto: allowed);
     * an address without a country (at sea) is outside the allowed country.
     */
    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void countryCheckAnswersEachGeocoderResult() {
        TestApp.placeDevice(43.6532, -79.3832);
        // The geocode service URL points at the test server, and the two format slots take the
        // latitude and longitude.
        BaseConfig.configData.put("GeocodeURL",
                ContentServerRule.BASE + "/geocode/json?latlng=%1$f,%2$f&sensor=true&language=");

        // The empty list sends the handler to the geocode service, which answers for the device's
        // place. An Address built from a locale alone carries no country code.
        assertEquals("allowed", checkCountry(Collections.<Address>emptyList()));
        assertEquals("wrong country", checkCountry(Collections.singletonList(new Address(Locale.CANADA))));
    }

    /**
     * checkCountry sets the geocoder's answer, starts locating and blocks until one of the three
     * callbacks fires, then returns that callback's label; a search that times out gives "no
     * location".
     */
    private static String checkCountry(List<Address> addresses) {
        GeocoderAnswer.addresses = addresses;
        // A one-element array lets the anonymous listener write a value that the enclosing method
        // then reads.
        String[] heard = new String[1];
        LocationHandler.getInstance().startLocating(null, new LocationStateListener() {
            @Override
            public void onAllowedCountry() {
                heard[0] = "allowed";
            }

            @Override
            public void onWrongCountry() {
                heard[0] = "wrong country";
            }

            @Override
            public void onSearchingTimeout() {
                heard[0] = "no location";
            }
        });
        // The callback may come from a background thread or a posted task, so the result is polled
        // while the looper runs.
        TestApp.waitFor("the country check", () -> heard[0] != null);
        return heard[0];
    }

    /** The geocoder finds the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * The field is static because Robolectric creates the shadow itself; checkCountry sets it
         * before each check, and nothing resets it afterwards.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every call gets the same list, whatever its coordinates or maxResults, and an empty
            // list is returned as given.
            return addresses;
        }
    }

    /**
     * The app shows the dialog from work it schedules, so the latest alert dialog is polled until
     * one exists and is showing.
     */
    private static AlertDialog waitForMessage() {
        TestApp.waitFor("a message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
