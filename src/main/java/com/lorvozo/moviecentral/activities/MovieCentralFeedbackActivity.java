/*
 * Builds the feedback form, shown as a transparent dialog on large screens. It wires the cancel
 * and submit buttons to listener classes that receive this activity.
 */
package com.lorvozo.moviecentral.activities;

import android.view.Window;
import android.widget.Button;

import com.lorvozo.moviecentral.R;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smtemplateapptween.activities.FeedbackActivity;

public class MovieCentralFeedbackActivity extends FeedbackActivity {

	@Override
	protected void setupLayout() {
		// The theme, window feature and touch-outside rule are applied before setContentView,
		// because Android requires window features to be requested before content is set.
		if (AppContext.getInstance().isLargeScreen()) {
	        super.setTheme(R.style.TransparentResizableDialog);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With false, a tap outside the dialog does not close it, so typed feedback is not
			// lost by accident.
			setFinishOnTouchOutside(false);
		}

		setContentView(R.layout.activity_feedback);
		
		// Resets the sent flag on every layout setup, so a new form starts as unsent.
		feedbackSent = false;
		
		cancelButton = (Button) findViewById(R.id.feedback_cancel_button);
        cancelButton.setOnClickListener(new FeedbackCloseListener(this));
		
		submitButton = (Button) findViewById(R.id.feedback_submit_button);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		
        buttonBorder = findViewById(R.id.button_border);
	}

}
