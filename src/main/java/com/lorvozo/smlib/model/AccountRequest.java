/*
 * Volley POST whose form body is built from the given parameter map.
 */
package com.lorvozo.smlib.model;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A form POST to one operation of the account service.
 */
class AccountRequest extends StringRequest {

    private final Map<String, String> params;

    AccountRequest(String url, Map<String, String> params, AccountResponse response) {
        // The one AccountResponse serves as both the success and the error listener.
        super(Method.POST, url, response, response);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }
}
