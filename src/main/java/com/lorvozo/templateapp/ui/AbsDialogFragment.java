/*
 * Sizes and drives the info dialog's two collapsible sections. Each section is a ViewSwitcher
 * holding a progress view at child 0 and a WebView at child 1. onAttach fixes the dialog size from
 * the screen; subclasses then fill the view fields and call prepareSwitcher before
 * loadSwitcherContent, so the SwitcherPageClient is in place when the page finishes.
 * toggleSections leaves exactly one section open by reading the about section's visibility.
 */
package com.lorvozo.templateapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.lorvozo.templateapp.dialogs.BaseAboutDialog;

/**
 * Base of the info (about) dialog: an accordion of an about and a licence section, each a switcher
 * that shows a progress view until its web page has loaded. Subclasses inflate the layout and
 * assign the fields.
 */
public abstract class AbsDialogFragment extends BaseAboutDialog {

    /** Share of the screen's width and height that the dialog takes. */
    private static final float DIALOG_SCALE = 0.8f;

    /**
     * The activity passed to the latest onAttach.
     */
    public Activity hostActivity;

    protected View rootView;

    protected int dialogWidth;

    protected int dialogHeight;

    protected ViewSwitcher aboutSwitcher;

    protected ViewSwitcher licenseSwitcher;

    protected Button doneButton;

    protected ImageView aboutToggle;

    protected ImageView licenseToggle;

    protected LinearLayout aboutSection;

    protected LinearLayout licenseSection;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: a 1280 × 800 screen gives 1024 × 640; the int cast drops any fraction.
        this.dialogWidth = (int) (metrics.widthPixels * DIALOG_SCALE);
        this.dialogHeight = (int) (metrics.heightPixels * DIALOG_SCALE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Opens the collapsed section and collapses the open one.
     */
    public void toggleSections() {
        // Only the about section's state is read: if it was open it closes and the licence opens,
        // otherwise the reverse.
        boolean aboutOpen = this.aboutSection.getVisibility() == View.VISIBLE;
        showSection(this.aboutSection, this.aboutToggle, !aboutOpen);
        showSection(this.licenseSection, this.licenseToggle, aboutOpen);
    }

    private void showSection(LinearLayout section, ImageView toggle, boolean open) {
        section.setVisibility(open ? View.VISIBLE : View.GONE);
        // Platform arrow drawables mark the state: arrow up for an open section, arrow down for a
        // closed one.
        toggle.setImageResource(open ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    /**
     * The switcher shows its progress view (child 0) until its web view (child 1) has loaded.
     */
    protected void prepareSwitcher(ViewSwitcher switcher) {
        // Showing the progress view first means a reused switcher also returns to it until the new
        // page finishes.
        switcher.setDisplayedChild(0);
        ((WebView) switcher.getChildAt(1)).setWebViewClient(new SwitcherPageClient(switcher));
    }

    /**
     * Loads the section's page: the given HTML when there is some (url as its base), else the url.
     */
    protected void loadSwitcherContent(ViewSwitcher switcher, String html, String url) {
        WebView webView = (WebView) switcher.getChildAt(1);
        // With HTML, url serves as the base for resolving relative links inside it; without HTML,
        // the url itself is fetched.
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
