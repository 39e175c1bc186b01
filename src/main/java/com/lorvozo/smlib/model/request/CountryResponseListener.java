package com.lorvozo.smlib.model.request;

/**
 * Receives the body of a CountryRequestTask answer on the main thread; "" when the request failed.
 */
public interface CountryResponseListener {
    void onResponse(String responseBody);
}
