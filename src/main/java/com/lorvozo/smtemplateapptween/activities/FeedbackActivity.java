/*
 * Shows the feedback screen. The create hook calls setupLayout first, then finds the flipper and
 * web view and loads the configured form with JavaScript enabled. FeedbackPageClient reports each
 * finished page to onPageLoaded, which switches the buttons to the sent state when the submit
 * answer loads.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.R;

/**
 * The feedback screen: the content service's form page (config key FeedbackURL) in a web view,
 * with Cancel and Submit buttons that the app's subclass lays out and wires in setupLayout. The
 * page that answers the form's post (its URL ends in /feedback/submit) marks the feedback as sent.
 * The flipper shows the form (child 0) or a message (child 1): Submit without a connection shows
 * the no-connection error there.
 */
public class FeedbackActivity extends BaseActivity {

    /** End of the URL that the form posts to. */
    static final String SUBMIT_PATH = "/feedback/submit";

    /**
     * Set only by onFeedbackSent and never cleared here.
     */
    public boolean feedbackSent;

    public ViewFlipper viewFlipper;

    public WebView webView;

    /**
     * cancelButton, submitButton and buttonBorder must be assigned by setupLayout, since
     * onFeedbackSent uses all three without a null check.
     */
    protected Button cancelButton;

    protected Button submitButton;

    protected View buttonBorder;

    /**
     * Hook: sets the layout (activity_feedback) and its buttons, before anything else is shown.
     */
    protected void setupLayout() {
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Must run first: findViewById only finds the flipper and web view once setupLayout has
        // set the content view.
        setupLayout();

        this.viewFlipper = (ViewFlipper) findViewById(R.id.feedback_flipper);
        this.webView = (WebView) findViewById(R.id.feedback_webview);
        // JavaScript is turned on for the form page.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Without this client, page loads would not reach onPageLoaded.
        this.webView.setWebViewClient(new FeedbackPageClient(this));
        this.webView.loadUrl(AppContext.getInstance().getConfig().getValue("FeedbackURL"));
    }

    /**
     * A page has loaded in the web view; the answer to the form's post means the feedback was sent.
     */
    void onPageLoaded(String url) {
        // Only an exact ending matches: a URL ending in /feedback/submit counts, but one with
        // ?id=1 after it does not; a null URL is ignored.
        if (url != null && url.endsWith(SUBMIT_PATH)) {
            // Reloading the answer page calls this again, which repeats the same view changes.
            onFeedbackSent();
        }
    }

    /**
     * Sent: only the submit button stays, and it closes the screen.
     */
    protected void onFeedbackSent() {
        this.feedbackSent = true;
        this.cancelButton.setVisibility(View.GONE);
        this.buttonBorder.setVisibility(View.GONE);
        this.submitButton.setText(R.string.feedback_close);
    }

    public void showNoConnectionError() {
        ((TextView) findViewById(R.id.feedback_message)).setText(R.string.feedback_no_connection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu on the feedback screen.
        return false;
    }
}
