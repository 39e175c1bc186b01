/*
 * Owns the splash layout and one SplashDataManager, which calls back into showStatus, showMessage
 * and startNextActivity. At most one dialog is tracked: every new message or restart dismisses the
 * previous one, and onDestroy dismisses it so it does not outlive the screen. Subclasses supply
 * the next Intent and install the loader in initialize, which runs before the first start.
 */
package com.lorvozo.templateapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvozo.smtemplateapptween.R;

/**
 * First screen: shows the start's progress while the data manager runs the app's data loader,
 * shows its error and location dialogs, and opens the next screen when loading is done. Each
 * dialog's answer comes back through onActivityResult with the dialog's request code.
 */
public abstract class SplashActivity extends Activity {

    protected SplashDataManager dataManager;

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The manager exists before initialize runs, so the hook can call
        // dataManager.setDataLoader.
        this.dataManager = new SplashDataManager(this);
        initialize(savedInstanceState);
        // If initialize installed no loader, start only shows the loading text and nothing further
        // happens.
        this.dataManager.start();
    }

    /** Hook: the app installs its data loader here. */
    protected void initialize(Bundle savedInstanceState) {
    }

    protected abstract Intent getNextIntent();

    protected void startNextActivity() {
        startActivity(getNextIntent());
    }

    protected void hideLocationPrompt() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /** Runs the whole start again, after an error dialog. */
    protected void restartUpdate() {
        hideLocationPrompt();
        this.dataManager.start();
    }

    void showStatus(int textId) {
        ((TextView) findViewById(R.id.splash_status)).setText(textId);
    }

    /**
     * A dialog whose buttons answer to onActivityResult with requestCode (positive: RESULT_OK,
     * negative: RESULT_CANCELED); requestCode 0 finishes the screen instead: the start ends there.
     */
    void showMessage(int requestCode, int messageId, int positiveId, int negativeId) {
        hideLocationPrompt();
        // A finishing screen shows no new dialog; the old one has already been dismissed above.
        if (isFinishing()) {
            return;
        }
        showStatus(messageId);
        SplashDialogListener listener = new SplashDialogListener(this, requestCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.app_title)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(positiveId, listener);
        // 0 means a single-button dialog, which every load error uses.
        if (negativeId != 0) {
            builder.setNegativeButton(negativeId, listener);
        }
        this.dialog = builder.show();
    }

    void onDialogResult(int requestCode, int resultCode) {
        // The button press has already closed the dialog, so the reference is only dropped,
        // leaving hideLocationPrompt nothing to dismiss.
        this.dialog = null;
        if (requestCode == 0) {
            finish();
        } else {
            // Dialog answers reach subclasses as activity results with null data. For example, a
            // retry on the load error arrives as requestCode 7 with RESULT_OK.
            onActivityResult(requestCode, resultCode, null);
        }
    }

    @Override
    protected void onDestroy() {
        hideLocationPrompt();
        super.onDestroy();
    }
}
