/*
 * Drives the options menus of the browse, details and search screens by calling each activity's
 * own menu callbacks on a MenuBuilder, then checks the screen each item starts. Robolectric's
 * WebView loads nothing; its shadow records the last URL requested, so the assertions compare that
 * URL with the server's pages path. finishLoading calls the screen's WebViewClient by hand to play
 * the end of a page load, which is what moves the feedback form and the tablet info dialog on to
 * their next state. The tablet test uses large-landscape qualifiers, where info opens as a dialog
 * fragment.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.android.internal.view.menu.MenuBuilder;
import com.lorvozo.moviecentral.activities.MovieCentralAboutActivity;
import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralFAQActivity;
import com.lorvozo.moviecentral.activities.MovieCentralFeedbackActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSearchActivity;
import com.lorvozo.moviecentral.activities.MovieCentralWatchlistActivity;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.smlib.model.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The info screens opened from the menu (FAQ, info on phones and the info dialog on tablets,
 * feedback, watchlist), sharing a title, and signing out from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Every page the screens load sits under this path on the content server.
     */
    private static final String PAGES = ContentServerRule.BASE + "/pages/";

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The screen's options menu as the window builds it. */
    private static Menu menuOf(Activity screen) {
        // The menu is created and then prepared, in the same order the window uses, so any
        // visibility set while preparing is what the assertions see.
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Picks the item of the screen's own options menu, as a tap on it does. */
    private static void choose(Activity screen, int id) {
        MenuItem item = menuOf(screen).findItem(id);
        // A hidden item fails here, naming its title, rather than being selected anyway.
        assertTrue(item.getTitle() + " shown", item.isVisible());
        screen.onOptionsItemSelected(item);
    }

    private static String loaded(View webView) {
        // Only the most recent URL is kept, so an earlier load is overwritten by the next one.
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    private static void finishLoading(View webView, String url) {
        // This calls the WebViewClient the screen installed; a screen that set none would fail
        // here.
        shadowOf((WebView) webView).getWebViewClient().onPageFinished((WebView) webView, url);
    }

    @Test
    public void menuOpensHelpInfoAndWatchlist() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);

        choose(browse, R.id.action_help);
        MovieCentralFAQActivity faq = TestApp.next(MovieCentralFAQActivity.class);
        assertEquals(faq.getString(R.string.faq), faq.getActionBar().getTitle());
        // The FAQ's web view is read as the first child of the content frame.
        assertEquals(PAGES + "faq.html", loaded(((ViewGroup) faq.findViewById(android.R.id.content)).getChildAt(0)));

        choose(browse, R.id.action_info);
        MovieCentralAboutActivity info = TestApp.next(MovieCentralAboutActivity.class);
        // The idle lets the info screen start loading its about and license pages before their
        // URLs are read.
        TestApp.idle(100);
        assertEquals(info.getString(R.string.info), info.getActionBar().getTitle());
        assertEquals(PAGES + "about.html", loaded(info.findViewById(R.id.about_webview)));
        assertEquals(PAGES + "license.html", loaded(info.findViewById(R.id.license_webview)));

        choose(browse, R.id.action_watchlist);
        MovieCentralWatchlistActivity watchlist = TestApp.next(MovieCentralWatchlistActivity.class);
        // The watchlist content has a single child, and its own menu hides the watchlist item.
        assertEquals(1, ((ViewGroup) watchlist.findViewById(android.R.id.content)).getChildCount());
        assertFalse(menuOf(watchlist).findItem(R.id.action_watchlist).isVisible());

        // The search screen (opened by the platform's search) has its own menu.
        Activity search = Robolectric.buildActivity(MovieCentralSearchActivity.class, new Intent(Intent.ACTION_SEARCH)).setup().get();
        choose(search, R.id.action_about);
        TestApp.next(MovieCentralAboutActivity.class);
    }

    @Test
    public void feedbackIsSentByTheFormAndSubmitThenCloses() throws IOException {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        choose(browse, R.id.action_feedback);
        MovieCentralFeedbackActivity feedback = TestApp.next(MovieCentralFeedbackActivity.class);
        assertEquals(PAGES + "feedback.html", loaded(feedback.webView));

        View submit = feedback.findViewById(R.id.feedback_submit_button);
        submit.performClick();
        // Submit loads a javascript: URL that calls the page's $ function on FeedbackForm, and the
        // screen stays open.
        assertEquals("javascript:$('#FeedbackForm').submit()", loaded(feedback.webView));
        assertFalse(feedback.isFinishing());

        // The served form is the one the script names, and its post leads to the page that
        // the web view then finishes loading.
        String page;
        // The page is fetched from the server directly. It must define $, and the regex pulls the
        // form's post target, which is then passed to onPageFinished as the page the web view
        // would land on.
        try (InputStream in = new URL(PAGES + "feedback.html").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("function $("));
        Matcher form = Pattern.compile("<form id=\"FeedbackForm\" method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(form.find());
        finishLoading(feedback.webView, form.group(1));

        // Once that page finishes, the same button reads as close and cancel is hidden, so a
        // second click finishes the screen.
        assertEquals(feedback.getString(R.string.feedback_close), ((TextView) submit).getText().toString());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_cancel_button).getVisibility());
        submit.performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletInfoDialogAndOfflineFeedback() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        choose(browse, R.id.action_info);
        TestApp.idle(100);
        // The dialog fragment is found by its "info_dialog" tag, and its view holds both sections.
        View dialog = ((android.app.DialogFragment) browse.getFragmentManager().findFragmentByTag("info_dialog")).getView();

        ViewSwitcher about = (ViewSwitcher) dialog.findViewById(R.id.about_webview_switcher);
        ViewSwitcher license = (ViewSwitcher) dialog.findViewById(R.id.license_agreement_webview_switcher);
        // Child 1 of each switcher is the web view; child 0 stays displayed until that page
        // finishes, then the switcher shows 1.
        assertEquals(PAGES + "about.html", loaded(about.getChildAt(1)));
        assertEquals(PAGES + "license.html", loaded(license.getChildAt(1)));
        assertEquals(0, about.getDisplayedChild());
        finishLoading(about.getChildAt(1), PAGES + "about.html");
        assertEquals(1, about.getDisplayedChild());

        View aboutSection = dialog.findViewById(R.id.about_section_layout);
        View licenseSection = dialog.findViewById(R.id.license_agreement_section_layout);
        assertEquals(View.VISIBLE, aboutSection.getVisibility());
        assertEquals(View.GONE, licenseSection.getVisibility());
        // Tapping the license title collapses the about section, so only one section is open at a
        // time.
        dialog.findViewById(R.id.license_agreement_section_title_layout).performClick();
        assertEquals(View.GONE, aboutSection.getVisibility());
        assertEquals(View.VISIBLE, licenseSection.getVisibility());

        dialog.findViewById(R.id.about_rate_this_app).performClick();
        // Rate opens the store page for the app's own package, and find-more opens a store search
        // by publisher.
        assertEquals("market://details?id=com.lorvozo.moviecentral", shadowOf(browse).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.about_find_more_apps).performClick();
        assertTrue(shadowOf(browse).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        dialog.findViewById(R.id.about_done).performClick();
        TestApp.idle(100);
        // After the idle, the done button has removed the fragment from the manager.
        assertNull(browse.getFragmentManager().findFragmentByTag("info_dialog"));

        // Feedback without a connection: Submit shows the message in place of the form.
        choose(browse, R.id.action_feedback);
        MovieCentralFeedbackActivity feedback = TestApp.next(MovieCentralFeedbackActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. It is set after the screen opened, so the
        // check happens when Submit is clicked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewFlipper flipper = (ViewFlipper) feedback.findViewById(R.id.feedback_flipper);
        assertEquals(0, flipper.getDisplayedChild());
        feedback.findViewById(R.id.feedback_submit_button).performClick();
        // Child 1 of the flipper is the message view, shown in place of the form.
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(feedback.getString(R.string.feedback_no_connection),
                ((TextView) feedback.findViewById(R.id.feedback_message)).getText().toString());
        feedback.findViewById(R.id.feedback_cancel_button).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareAndSignOutFromTheMenu() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        // Index 0 opens the first movie in the cache.
        MovieLauncher.openMovieDetails(browse, 0);
        MovieCentralMovieDetailsActivity details = TestApp.next(MovieCentralMovieDetailsActivity.class);
        View loginToWatch = details.findViewById(R.id.movie_details_login_to_watch_button);
        assertEquals(View.GONE, loginToWatch.getVisibility());

        String title = ((TextView) details.findViewById(R.id.movie_details_title)).getText().toString();
        assertFalse(title.isEmpty());
        choose(details, R.id.action_share_twitter);
        Intent share = shadowOf(details).getNextStartedActivity();
        // The share may arrive wrapped in a chooser, so the real intent is taken from EXTRA_INTENT
        // before checking it.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(title, share.getStringExtra(Intent.EXTRA_TEXT));

        // While signed in, the login item signs out and asks for confirmation first.
        choose(details, R.id.action_login);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(details.getString(R.string.sign_out_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The open details screen shows its login-to-watch button again without being reopened.
        assertEquals(View.VISIBLE, loginToWatch.getVisibility());

        // Signed out, the same menu item now starts the sign-in screen.
        choose(details, R.id.action_login);
        TestApp.nextIntent(MovieCentralLoginActivity.class);
    }
}
