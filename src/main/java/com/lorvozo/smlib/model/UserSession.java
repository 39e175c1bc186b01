/*
 * Keeps the process-wide session. Each operation builds a parameter map, usually starting from
 * sessionParams for the token, and queues an AccountRequest to the account service URL plus the
 * operation name. The answer goes to an AccountResponse that holds this session and at most one
 * listener. update stores the parsed SMTrustedUser and its raw record together; all the getters
 * read one of the two. Signed-in means the user has a platform token.
 */
package com.lorvozo.smlib.model;

import android.text.TextUtils;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user: signs in and out against the account service (config key
 * AccountServiceURL, one path per operation), keeps the session token and the user record that
 * SMTrustedUser parses, and changes PIN and rating limits there.
 */
public class UserSession {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one session.
     */
    private static UserSession instance;

    /**
     * user and record are set together in update and cleared together in signOut: user feeds the
     * token, id, PIN and ratings, and record feeds the account fields.
     */
    private SMTrustedUser user;
    private JSONObject record;
    private SignOutListener listener;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // A user record without a platform token also counts as signed out.
        return getSessionToken() != null;
    }

    public void signIn(String userName, String password, LoginListener loginListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", userName);
        params.put("password", password);
        // Each AccountResponse carries one kind of listener; here the login listener, with the
        // password and PIN callbacks left null.
        send("signin", params, new AccountResponse(this, loginListener, null, null));
    }

    /**
     * Ends the session here at once and tells the service and the listener.
     */
    public void signOut() {
        // The sign-out request must be built before user is cleared, because sessionParams reads
        // the token from it. Without a token, no request is sent.
        if (isLoggedIn()) {
            send("signout", sessionParams(), new AccountResponse(this, null, null, null));
        }
        // Cleared locally without waiting for the service, so isLoggedIn is false as soon as
        // signOut returns.
        this.user = null;
        this.record = null;
        if (this.listener != null) {
            // The listener is told even if no session existed.
            this.listener.onSessionEnded(true);
        }
    }

    public void checkPassword(String password, PasswordResultListener resultListener) {
        Map<String, String> params = sessionParams();
        params.put("password", password);
        send("checkpassword", params, new AccountResponse(this, null, resultListener, null));
    }

    public void setPin(String pin, PinResultCallback callback) {
        Map<String, String> params = sessionParams();
        params.put("pin", pin);
        send("setpin", params, new AccountResponse(this, null, null, callback));
    }

    /**
     * A forgotten PIN: the service clears it and mails the account's e-mail address.
     */
    public void resetPin(String email, PinResultCallback callback) {
        Map<String, String> params = sessionParams();
        params.put("email", email);
        send("resetpin", params, new AccountResponse(this, null, null, callback));
    }

    public void updatePin(String oldPin, String newPin, PinResultCallback callback) {
        Map<String, String> params = sessionParams();
        params.put("oldpin", oldPin);
        params.put("pin", newPin);
        send("updatepin", params, new AccountResponse(this, null, null, callback));
    }

    /**
     * Sets a new PIN after checking the account's user name and password.
     */
    public void updateAccountPin(String userName, String password, String newPin, PinResultCallback callback) {
        Map<String, String> params = sessionParams();
        params.put("user", userName);
        params.put("password", password);
        params.put("pin", newPin);
        send("updatepinwithpassword", params, new AccountResponse(this, null, null, callback));
    }

    public void setRatingPin(String rating, boolean movie, PinResultCallback callback) {
        Map<String, String> params = sessionParams();
        params.put("rating", rating);
        params.put("kind", movie ? "movie" : "tv");
        send("setrating", params, new AccountResponse(this, null, null, callback));
    }

    private Map<String, String> sessionParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Signed out, the token is sent as an empty string rather than left out.
        params.put("token", isLoggedIn() ? getSessionToken() : "");
        return params;
    }

    private void send(String operation, Map<String, String> params, AccountResponse response) {
        // For example, the config value plus "/signin".
        String url = AppContext.getInstance().getConfig().getValue("AccountServiceURL") + "/" + operation;
        Logger.debug("UserSession", "account request " + url);
        // Asynchronous: the answer reaches the AccountResponse later, and nothing here waits for
        // it.
        AppContext.getInstance().getRequestQueue().add(new AccountRequest(url, params, response));
    }

    /**
     * Keeps the user record of an OK answer; its ParentalSetting sits beside the record.
     */
    void update(JSONObject answer) throws JSONException {
        // Throws JSONException when "User" is missing; the session is then left unchanged, because
        // user and record are assigned only at the end.
        JSONObject userRecord = answer.getJSONObject("User");
        if (answer.has("ParentalSetting")) {
            // Copies the setting into the user record so that SMTrustedUser parses it along with
            // the rest. This changes the answer's own JSON object.
            userRecord.put("ParentalSetting", answer.getJSONObject("ParentalSetting"));
        }
        SMTrustedUser trustedUser = new SMTrustedUser();
        trustedUser.populateFromJson(userRecord);
        // Reached only when parsing returned without an exception; the populateFromJson result is
        // not checked.
        this.user = trustedUser;
        this.record = userRecord;
    }

    public void setListener(SignOutListener listener) {
        this.listener = listener;
    }

    private String field(String key) {
        // Null when no one is signed in or when the record lacks the key.
        return this.record == null ? null : this.record.optString(key, null);
    }

    public String getSessionToken() {
        return this.user == null ? null : this.user.getPlatformToken();
    }

    public String getUserId() {
        return this.user == null ? null : this.user.getUserId();
    }

    public String getAccountName() {
        return field("AccountName");
    }

    public String getEmail() {
        return field("Email");
    }

    public String getAccountId() {
        return field("AccountId");
    }

    public String getCustomerId() {
        return getAccountId();
    }

    public String getCustomerCentreId() {
        return field("CustomerCentreId");
    }

    public String getAccountNumber() {
        return getCustomerCentreId();
    }

    public String getSubscriptionId() {
        return field("SubscriptionId");
    }

    /** Customers of the operator carry a customer centre id. */
    public boolean isShawCustomer() {
        return !TextUtils.isEmpty(getCustomerCentreId());
    }

    /** Users with a subscription carry an entitlement. */
    public boolean isEntitled() {
        return !TextUtils.isEmpty(field("UserEntitlement"));
    }

    /** Empty when the user has no PIN. */
    public String getPin() {
        // "" only when no user is held; a held user with no PIN returns whatever SMTrustedUser
        // stores.
        return this.user == null ? "" : this.user.getPin();
    }

    public String getMovieRatings() {
        return this.user == null ? null : this.user.getMovieRatings();
    }

    public String getTvRatings() {
        return this.user == null ? null : this.user.getTvRatings();
    }

    public String getMovieRating() {
        return getMovieRatings();
    }

    public String getShowRating() {
        return getTvRatings();
    }

    /**
     * The rating limits are aliases: the limit is the movie rating and the alternate limit is the
     * TV rating.
     */
    public String getRatingLimit() {
        return getMovieRatings();
    }

    public String getAlternateRatingLimit() {
        return getTvRatings();
    }
}
