/*
 * AsyncTask that fetches the first URL passed to execute on a background thread and delivers the
 * body on the main thread through onPostExecute. Every failure gives "" rather than null, so the
 * listener cannot tell an empty body from an error.
 */
package com.lorvozo.smlib.model.request;

import android.os.AsyncTask;

import com.lorvozo.smlib.analytics.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one URL in the background and hands the response body to its listener. A failed request
 * (no answer, or an HTTP error status) gives "".
 */
public class HttpRequestTask extends AsyncTask<String, Void, String> {

    private final HttpResponseListener listener;

    public HttpRequestTask() {
        // Without a listener, the body is fetched and then discarded.
        this(null);
    }

    public HttpRequestTask(HttpResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is used; any further URLs are ignored.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // 15 s to connect and 30 s per read; a timeout throws and is turned into "" by the
            // catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getResponseCode sends the request; any status of 400 or above gives "".
            if (connection.getResponseCode() >= 400) {
                Logger.warn("CountryRequestTask", "HTTP " + connection.getResponseCode() + " for " + urls[0]);
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies the body in 8 KB chunks until end of stream, then decodes it as UTF-8.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.error("CountryRequestTask", "Request failed for " + urls[0] + ": " + e);
            // Any exception, including a malformed URL or a read failure, gives "".
            return "";
        } finally {
            if (connection != null) {
                // The connection is always released, on success and on failure.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // onPostExecute runs on the main thread, after doInBackground returns.
        if (this.listener != null) {
            this.listener.onResponse(body);
        }
    }
}
