/*
 * Holds the signed-in user's fields. Only the user id is parsed here; the token, entitlement, PIN
 * and rating fields are protected and stay null unless a subclass fills them.
 */
package com.lorvozo.smlib.model;

import org.json.JSONObject;

/**
 * Signed-in user as the sign-in service describes it: the id here, tokens, entitlement and
 * parental settings filled by subclasses.
 */
public class SMUserBase {

    protected String userId;
    /**
     * None of these fields is set in this class.
     */
    protected String platformToken;
    protected String userEntitlement;
    protected String pin;
    protected String movieRatings;
    protected String tvRatings;

    /**
     * True when the answer names the user.
     */
    public boolean populateFromJson(JSONObject json) {
        // Null when the answer has no UserId key, which makes populateFromJson return false.
        this.userId = json.optString("UserId", null);
        return this.userId != null;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getPlatformToken() {
        return this.platformToken;
    }

    public String getPin() {
        return this.pin;
    }

    public String getMovieRatings() {
        return this.movieRatings;
    }

    public String getTvRatings() {
        return this.tvRatings;
    }
}
