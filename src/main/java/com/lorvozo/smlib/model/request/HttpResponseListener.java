/*
 * Receives the body of an HttpRequestTask on the main thread.
 */
package com.lorvozo.smlib.model.request;

/**
 * Receives the body of an HttpRequestTask answer on the main thread; "" when the request failed.
 */
public interface HttpResponseListener {
    void onResponse(String responseBody);
}
