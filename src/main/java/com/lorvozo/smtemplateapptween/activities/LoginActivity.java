/*
 * Runs sign-in. onCreate either hands a signed-in user straight to onLoginSuccess or builds the
 * form and records the login page. onClick checks the fields and starts UserSession.signIn with
 * this screen as listener, and onLoginResult either finishes through onLoginSuccess or shows a
 * message.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.LoginListener;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.R;

/**
 * Sign-in screen: user name, password and submit, checked by the account service. A wrong
 * answer keeps the user here with the service's message; a signed-in user passes straight on.
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginListener {

    private EditText userInput;
    private EditText passwordInput;
    private View submitButton;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserSession.getInstance().isLoggedIn()) {
            // Runs before setContentView, so the view fields stay null and the login page is not
            // tracked.
            onLoginSuccess();
            // Without this return the form would be built on a screen that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        this.userInput = (EditText) findViewById(R.id.login_user);
        this.passwordInput = (EditText) findViewById(R.id.login_password);
        this.messageText = (TextView) findViewById(R.id.login_message);
        this.submitButton = findViewById(R.id.login_submit);
        this.submitButton.setOnClickListener(this);
        // Analytics are optional: a null tracker skips the page record.
        AnalyticsBase tracker = AppContext.getInstance().getAnalyticsTracker();
        if (tracker != null) {
            tracker.trackLoginPage();
        }
    }

    @Override
    public void onClick(View view) {
        // The user name is trimmed but the password is not, so "  bob " is sent as "bob" while a
        // password of spaces is kept as typed.
        String user = this.userInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString();
        // Either field empty means no request and only a hint; a name of spaces counts as empty
        // after the trim.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            this.messageText.setText(R.string.login_missing);
            return;
        }
        this.messageText.setText(R.string.login_signing_in);
        // Disabled so a second tap cannot start another sign-in while one is pending;
        // onLoginResult turns it back on.
        this.submitButton.setEnabled(false);
        UserSession.getInstance().signIn(user, password, this);
    }

    @Override
    public void onLoginResult(boolean success, String message) {
        // The result can arrive after the screen is closing, in which case the views are left
        // alone.
        if (isFinishing()) {
            return;
        }
        // Re-enabled on both outcomes, so a failed attempt can be retried.
        this.submitButton.setEnabled(true);
        if (success) {
            AnalyticsBase tracker = AppContext.getInstance().getAnalyticsTracker();
            if (tracker != null) {
                tracker.trackCustomerInfo();
            }
            onLoginSuccess();
        } else if (message != null) {
            this.messageText.setText(message);
        } else {
            this.messageText.setText(R.string.login_unreachable);
        }
    }

    /** Signed in: by default the screen returns RESULT_OK to its caller. */
    protected void onLoginSuccess() {
        // Subclasses may override this to go somewhere other than back to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
