/*
 * Password-confirmation form: submitPassword sends the typed text to the shared UserSession check,
 * with this view as the listener, and shows a progress overlay; the session then reports back
 * through onPasswordResult. A correct password locks the input and notifies the
 * ConfirmPasswordCallback, while a wrong one shows an error whose text depends on connectivity and
 * hides the overlay. Both outcomes empty the input. setCallback must be called before a correct
 * result arrives, because the callback is used without a null check.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvozo.smlib.analytics.NetworkStatus;
import com.lorvozo.smlib.model.PasswordResultListener;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;
import com.lorvozo.templateapp.activity.StringRes;

/**
 * View which asks the user to confirm their password
 */
public class ConfirmPasswordView extends LinearLayout implements PasswordResultListener
{
	private Context context;
	private TextView okButton;
	private RelativeLayout progressBar;
	private TextView cancelButton;
	private EditText passwordInput;
	private TextView wrongPasswordText;

	/** Watch ConnectivityManager to check on network connectivity */
	private ConnectivityManager connectivityManager;

	ConfirmPasswordCallback callback;

	public ConfirmPasswordView(Context context)
	{
		super(context);
		initView(context);
	}

	public ConfirmPasswordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView(context);
	}

	public ConfirmPasswordView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView(context);
	}

	final void submitPassword()
	{
		// The result of the check arrives later through onPasswordResult, not as a return value.
		UserSession.getInstance().checkPassword(passwordInput.getText().toString(), this);

		progressBar.setVisibility(View.VISIBLE);

	}


	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(LayoutRes.confirm_password_view, this, true);

		okButton = (TextView)findViewById(IdRes.password_ok);
		cancelButton = (TextView)findViewById(IdRes.password_cancel);
		passwordInput = (EditText)findViewById(IdRes.password_input);
		// Kept for onPasswordResult, which reads Wi-Fi state to tell a network failure from a
		// mistyped password.
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.context = context;

        okButton.setOnClickListener(new ConfirmOkClickListener(this));
		cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));

		wrongPasswordText = (TextView)findViewById(IdRes.reset_pin_wrong_password);
		progressBar = (RelativeLayout)findViewById(IdRes.confirm_password_progress_bar);
	}

	@Override
	public void onPasswordResult(boolean correctPassword)
	{
		if (correctPassword == true)
		{
			passwordInput.setFocusable(false);
			callback.onPasswordConfirmed();
		}
		else
		{
			// Check network connectivity
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			wrongPasswordText.setVisibility(View.VISIBLE);
			
			// The connectivity message is chosen only when Wi-Fi is missing or disconnected and
			// NetworkStatus also reports no connection; if either link is up, the failure is
			// treated as a wrong password.
			if ((networkInfo == null || networkInfo.isConnected() == false) &&
				(NetworkStatus.getInstance(context).hasConnection() == false))
			{
				// Swap in a special message about connectivity
				wrongPasswordText.setText(getResources().getString(StringRes.message_internet_required));
			}
			else
			{
				// Looks like the user simply mistyped their password
				wrongPasswordText.setText(getResources().getString(StringRes.incorrect_password));
			}
			
			// Only the failure branch hides the overlay that submitPassword showed.
			progressBar.setVisibility(View.GONE);
		}

		// Runs for both outcomes, so a failed attempt leaves an empty field for retyping.
		passwordInput.setText("");
	}

	public void setCallback(ConfirmPasswordCallback callback)
	{
		this.callback = callback;
	}

}
