/*
 * Runs the app in tests the way a device would: it starts from the splash screen, follows each
 * screen the app starts, signs in, and waits for background work. Robolectric runs only the main
 * looper on its own. Waiting therefore alternates looper steps with short real sleeps until a
 * condition holds or a wall-clock limit runs out. Singletons and the session outlive each test's
 * Application, so freshProcess and startToSignIn clear them before each start.
 */
package com.lorvozo.moviecentral;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.repository.SyncManager;
import com.lorvozo.moviecentral.views.MovieTile;
import com.lorvozo.smlib.model.HistoryManager;
import com.lorvozo.smlib.model.LocationHandler;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.config.BaseConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Drives the app in tests as the host does: starts it from the splash screen, follows the screens
 * it opens, signs in through the sign-in screen, and idles the main looper until the background
 * work (AsyncTask, Volley, HTTP on real threads) has landed.
 */
public final class TestApp {

    /** A user of the content service with no PIN and no rating limits. */
    public static final String VIEWER = "viewer";
    public static final String VIEWER_PASSWORD = "popcorn42";
    /** A user with PIN 1234 and PG limits for movies and TV. */
    public static final String FAMILY = "family";
    public static final String FAMILY_PASSWORD = "kids2024";
    /** A user who is no customer of the operator (no customer centre id) but has a subscription. */
    public static final String GUEST = "guest";
    public static final String GUEST_PASSWORD = "visitor7";

    /**
     * After thirty seconds of wall-clock time waitFor gives up and fails the test.
     */
    private static final long LIMIT_MS = 30000;

    private TestApp() {
    }

    /** Runs the main looper in steps, letting background threads work, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The limit is measured in wall-clock time, not looper time, because some of the awaited
        // work runs on real threads.
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances looper time by 50 ms and then sleeps 10 ms of real time, so
            // posted tasks, delayed tasks and background threads all get a turn. Looper time can
            // therefore run well ahead of real time.
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock by the given time, running what falls due. */
    public static void idle(long millis) {
        // Only tasks that fall due within the given time run; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Grants location and puts the device at the given place (Toronto unless a test moves it). */
    public static void placeDevice(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners, so a screen already waiting
        // for a location moves on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Waits until the app starts a screen of the given class, then builds and shows it. */
    public static <T extends Activity> T next(Class<T> screen) {
        // setup runs create, start and resume and makes the screen visible, so its views can be
        // clicked at once; the Intent carries the extras the app passed.
        return Robolectric.buildActivity(screen, nextIntent(screen)).setup().get();
    }

    /** Waits until the app starts a screen of the given class and returns the Intent it used. */
    public static Intent nextIntent(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor("the start of " + screen.getSimpleName(), () -> {
            Intent intent;
            // Reading the queue consumes each started Intent, so Intents for other screens are
            // dropped and later calls cannot see them. For example, waiting for browse discards a
            // sign-in Intent queued before it.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // An Intent with no component is skipped.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Starts the app from the splash screen in Toronto, signed out and as a new process (the
     * session and the singletons outlive the Application between tests), and returns the sign-in
     * screen it opens.
     */
    public static MovieCentralLoginActivity startToSignIn() {
        // freshProcess does not clear UserSession, so a signed-in session is signed out first.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().signOut();
        }
        freshProcess();
        // The splash moves on only once it has a location, so Toronto is set before the screen is
        // built.
        placeDevice(43.6532, -79.3832);
        Robolectric.buildActivity(MovieCentralSplashActivity.class).setup();
        return next(MovieCentralLoginActivity.class);
    }

    /**
     * Forgets the config, the catalogue, the playback history, the play button's click guard and the
     * location handler (which holds the first test's Application) kept from earlier tests, as a new
     * process would.
     */
    public static void freshProcess() {
        // An empty config map drops values an earlier test put in, such as the GeocodeURL.
        BaseConfig.configData = new HashMap();
        // Zero clears the play button's click guard, so the first tap in a test is not measured
        // against a tap from an earlier test.
        PlaybackHelper.lastClickTime = 0;
        try {
            for (Class<?> singleton : new Class<?>[] {MovieCentralCacheManager.class, LocationHandler.class,
                    SyncManager.class, HistoryManager.class}) {
                // Each listed class must declare a static field named instance, or the lookup
                // fails as an AssertionError; setting the field to null forgets the object the
                // class held.
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the user name and password into the sign-in screen and submits them. */
    public static void signIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The answer arrives asynchronously, so callers wait for its effect;
        // wrongPasswordStaysOnSignIn, for example, waits for the submit button to be enabled
        // again.
        login.findViewById(R.id.login_submit).performClick();
    }

    /** Starts the app, signs in as the given user and returns the browse screen with the catalogue. */
    public static MovieCentralBrowseVideosActivity startSignedIn(String user, String password) {
        signIn(startToSignIn(), user, password);
        // Browse is built only once the app starts it, which happens after the sign-in answer
        // arrives.
        return next(MovieCentralBrowseVideosActivity.class);
    }

    /** Makes the given network type the only connected one. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // For Wi-Fi the same connected info fills the Wi-Fi slot. For any other type the Wi-Fi
        // slot is set to disconnected, so a check of Wi-Fi alone does not see a connection left
        // from earlier.
        NetworkInfo wifi = type == ConnectivityManager.TYPE_WIFI ? info
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Types the digits on the PIN pad shown in the screen or view. */
    public static void typePin(Activity screen, String digits) {
        typePin(screen.getWindow().getDecorView(), digits);
    }

    public static void typePin(View pad, String digits) {
        int[] keys = {R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4,
                R.id.numpad_5, R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9};
        for (char digit : digits.toCharArray()) {
            // Each character indexes the key table by its digit value, so "4321" taps numpad_4,
            // numpad_3, numpad_2 and then numpad_1. A non-digit character gives an index outside 0
            // to 9 and throws ArrayIndexOutOfBoundsException.
            pad.findViewById(keys[digit - '0']).performClick();
        }
    }

    /** The first movie tile on the screen with a play button whose title matches. */
    public static MovieTile movieTile(Activity screen, Predicate<SMEpisode> which) {
        MovieTile[] found = new MovieTile[1];
        // Tiles appear only after the catalogue loads, so the search repeats; the assignment
        // inside the condition keeps the tile that matched.
        waitFor("a playable movie tile", () -> (found[0] = find(screen.getWindow().getDecorView(), which)) != null);
        return found[0];
    }

    private static MovieTile find(View view, Predicate<SMEpisode> which) {
        // A tile counts only if its play button is visible and its episode passes the filter.
        // Otherwise its children and the remaining siblings are still searched, depth first in
        // child order.
        if (view instanceof MovieTile && view.findViewById(R.id.movie_tile_play_button).getVisibility() == View.VISIBLE
                && which.test(episode((MovieTile) view))) {
            return (MovieTile) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MovieTile tile = find(((ViewGroup) view).getChildAt(i), which);
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }

    private static SMEpisode episode(MovieTile tile) {
        // The filter runs on the cached episode with the tile's asset id, not on the tile's own
        // model.
        return MovieCentralCacheManager.getInstance().getEpisodeById(tile.getTileModel().getAssetId());
    }
}
