/*
 * Runs the app on the main looper in 100 ms steps, each followed by a real sleep, and after every
 * step either follows a newly started screen or watches the current screen's visible texts. A
 * screen's texts are printed and drawn once they have stayed unchanged for a while, or after a
 * long wait if they never settle. The sign-in form is filled once when credentials are given. The
 * loop ends when the current screen finishes, shows a dialog, waits on the sign-in form or is a
 * browse screen, and stops anyway after two minutes.
 */
package com.lorvozo.moviecentral;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test): runs the content service, launches the splash screen with the app's own
 * Application and follows every screen the app opens, printing each screen's name and texts and
 * writing target/screens/NN-Name.png. With -Duser=… -Dpassword=… it types them into the sign-in
 * screen and submits. The device stands in Toronto unless -Dlat=… -Dlon=… say otherwise
 * (-Dlat=none: no location).
 * Run: mvn -q test -Dtest=AppStart -Duser=viewer -Dpassword=popcorn42
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Each loop step advances the main looper by this much and then sleeps as long in real time,
     * so threads outside the looper also progress.
     */
    private static final long STEP_MS = 100;
    /**
     * Texts must stay unchanged this long before the screen counts as stable.
     */
    private static final long STABLE_MS = 1500;
    /**
     * A screen is never ended before it has been shown this long.
     */
    private static final long BROWSE_WAIT_MS = 6000;
    /**
     * After this long on a screen, its texts are printed even if still changing, and the end check
     * stops waiting for stability.
     */
    private static final long SLOW_MS = 10000;
    /**
     * 120000 / 100 gives at most 1200 steps.
     */
    private static final long LIMIT_MS = 120000;

    private final File screens = new File("target/screens");
    /**
     * Counts printed screens and numbers their image files from 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        ContentServerRule.startServer();
        this.screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The location and permissions are in place before the first screen is created.
        placeDevice(app);
        String user = System.getProperty("user");
        String password = System.getProperty("password", "");
        // Set once the form has been filled, so a sign-in screen coming back is not filled again.
        boolean typed = false;

        Activity current = Robolectric.buildActivity(MovieCentralSplashActivity.class).setup().get();
        System.out.println("== start: " + name(current));
        // shown holds the texts last printed for the current screen (null until one is printed),
        // last the texts seen at the previous step, stableSince the time they last changed and
        // arrived the time the screen opened, all in simulated ms.
        String shown = null;
        String last = null;
        long stableSince = 0;
        long arrived = 0;
        for (long t = 0; t < LIMIT_MS; t += STEP_MS) {
            // idleFor runs the main-looper tasks due within the step; the sleep gives threads
            // outside it real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(STEP_MS);
            // Each started intent is taken from the application's queue once, so no screen is
            // followed twice.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // An intent with no component, such as one naming only an action, is reported and
                // not followed.
                if (next.getComponent() == null) {
                    System.out.println("-- " + name(current) + " opens " + next.getAction());
                    continue;
                }
                // A screen left before it was ever printed is printed now, so every screen gets
                // one image.
                if (shown == null) {
                    print(current, texts(current));
                }
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup takes the new screen through its creation and resume, with the intent that
                // started it.
                current = Robolectric.buildActivity(screen, next).setup().get();
                System.out.println("== next screen: " + name(current));
                shown = null;
                last = null;
                arrived = t;
                continue;
            }
            String texts = texts(current);
            if (!texts.equals(last)) {
                last = texts;
                stableSince = t;
            }
            boolean stable = t - stableSince >= STABLE_MS;
            // Printing needs stable texts, or a screen never printed after 10 s, and texts unlike
            // the last printed ones: texts changing every 500 ms are thus printed once, at 10 s.
            if ((stable || (shown == null && t - arrived >= SLOW_MS)) && !texts.equals(shown)) {
                shown = texts;
                print(current, texts);
            }
            // The sign-in screen is recognised by its submit button.
            boolean signIn = current.findViewById(R.id.login_submit) != null;
            // Credentials are typed only when a user was given and the form has been stable.
            if (stable && signIn && user != null && !typed) {
                typed = true;
                System.out.println("-- types user " + user + " and the password, submits");
                ((EditText) current.findViewById(R.id.login_user)).setText(user);
                ((EditText) current.findViewById(R.id.login_password)).setText(password);
                current.findViewById(R.id.login_submit).performClick();
                // The next step sees the result of the submit before any end check runs.
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A sign-in screen counts as an end only when no user was given or the form was
            // already submitted, and its button is enabled; any screen whose class name contains
            // Browse is an end too.
            boolean done = current.isFinishing() || (dialog != null && dialog.isShowing())
                    || (signIn && (user == null || typed) && current.findViewById(R.id.login_submit).isEnabled())
                    || current.getClass().getSimpleName().contains("Browse");
            // Ending also needs a printed screen, at least 6 s on it, and stable texts or 10 s: a
            // browse screen that settles at 2 s still runs to 6 s.
            if (done && shown != null && t - arrived >= BROWSE_WAIT_MS && (stable || t - arrived >= SLOW_MS)) {
                // The final state is printed only if it differs from what was shown.
                if (!texts.equals(shown)) {
                    print(current, texts);
                }
                System.out.println("== end: " + name(current) + (current.isFinishing() ? " (finished)" : ""));
                return;
            }
        }
        // Reached only when no end came within the limit; the test still passes.
        System.out.println("== stopped after " + LIMIT_MS / 1000 + " s on " + name(current));
    }

    /** Grants location and puts a last known location on the host's location manager. */
    private static void placeDevice(Application app) {
        // Permissions are granted even with -Dlat=none, which leaves the app allowed but with no
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        String lat = System.getProperty("lat", "43.6532");
        if (lat.equals("none")) {
            return;
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Any other non-numeric lat or lon throws NumberFormatException and stops the run.
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(System.getProperty("lon", "-79.3832")));
        // The location is stamped with the current wall-clock time.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /** The texts of the screen and of a dialog open on it, one per line. */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        // getLatestDialog is not tied to this activity, so any dialog still showing is listed
        // under the current screen.
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog]\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Any input type with the password variation bit set is treated as secret.
            boolean secret = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            String value = text.getText().toString();
            if (secret && !value.isEmpty()) {
                // Masked with a fixed string, so neither the text nor its length is printed.
                value = "••••";
            }
            if (!value.isEmpty()) {
                // Line breaks become spaces so each text stays one output line.
                out.append("  ").append(value.replace('\n', ' ')).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                // An empty edit field is listed by its hint in brackets; empty plain texts are
                // left out.
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void print(Activity activity, String texts) throws IOException {
        // Incremented first, so the first image is numbered 01, as in
        // 01-MovieCentralSplashActivity.png.
        this.shots++;
        String file = String.format("%02d-%s", this.shots, name(activity));
        System.out.println("-- screen " + name(activity) + " (target/screens/" + file + ".png)");
        System.out.print(texts);
        draw(activity.getWindow().getDecorView(), new File(this.screens, file + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A showing dialog is drawn to a second file with the same number and a -dialog
            // suffix.
            draw(dialog.getWindow().getDecorView(), new File(this.screens, file + "-dialog.png"));
        }
    }

    /** Draws the view (laid out to the screen size if it has no size yet) into a PNG. */
    private static void draw(View view, File file) throws IOException {
        // A view never laid out is measured to exactly the display width and at most the display
        // height, then laid out at the origin.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // If it still has no size, nothing is written.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
