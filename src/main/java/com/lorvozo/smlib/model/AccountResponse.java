/*
 * Both the success and the error path end in notify, so each call gives exactly one outcome to
 * every listener that is set.
 */
package com.lorvozo.smlib.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvozo.smlib.analytics.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an account service answer ({"Status":"OK","User":{...}} or {"Status":"Error",
 * "Message":"..."}), keeps a returned user record in the session and tells whichever listener
 * the call was made with.
 */
class AccountResponse implements Response.Listener<String>, Response.ErrorListener {

    private final UserSession session;
    /**
     * Any of the three may be null; notify skips the null ones and calls every one that is set.
     */
    private final LoginListener loginListener;
    private final PasswordResultListener passwordListener;
    private final PinResultCallback pinCallback;

    AccountResponse(UserSession session, LoginListener loginListener, PasswordResultListener passwordListener,
            PinResultCallback pinCallback) {
        this.session = session;
        this.loginListener = loginListener;
        this.passwordListener = passwordListener;
        this.pinCallback = pinCallback;
    }

    @Override
    public void onResponse(String body) {
        boolean ok = false;
        String message = null;
        try {
            JSONObject answer = new JSONObject(body);
            // Only the exact string "OK" counts; a missing Status reads as empty and fails.
            ok = "OK".equals(answer.optString("Status"));
            // The null fallback keeps an absent Message as null rather than an empty string.
            message = answer.optString("Message", null);
            // A success answer without User still reports success but leaves the session
            // untouched.
            if (ok && answer.has("User")) {
                this.session.update(answer);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object leaves ok false and message null.
            Logger.error("UserSession", "bad account answer: " + e.getMessage());
        }
        notify(ok, message);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("UserSession", "account service unreachable: " + error);
        // Network and HTTP errors carry no service message, so listeners get null.
        notify(false, null);
    }

    private void notify(boolean ok, String message) {
        if (this.loginListener != null) {
            this.loginListener.onLoginResult(ok, message);
        }
        if (this.passwordListener != null) {
            this.passwordListener.onPasswordResult(ok);
        }
        if (this.pinCallback != null) {
            this.pinCallback.onPinResult(ok);
        }
    }
}
