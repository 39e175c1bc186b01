/*
 * A JUnit rule around ContentServer. before() makes sure the server is up, and every switch is a
 * plain GET to its /control path with the settings in the query.
 */
package com.lorvozo.moviecentral;

import com.lorvozo.stubs.server.ContentServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.rules.ExternalResource;

/**
 * Starts the content service stand-in (stubs/server) once for all tests and lets a test switch it:
 * refuse the config or go offline. The switches go over HTTP, so they reach the one running server
 * from any Robolectric sandbox, and they are reset after each test together with the sign-in state.
 */
public class ContentServerRule extends ExternalResource {

    public static final String BASE = ContentServer.BASE;

    /** Starts the server unless it runs already; the start (AppStart) calls this too. */
    public static void startServer() {
        try {
            // The data folder is a path relative to the working directory. IOException is rethrown
            // unchecked so before() and the app start need no throws clause.
            ContentServer.startOnce(new File("stubs/data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The config request is answered 403 with an empty body. */
    public void refuseConfig(boolean refuse) {
        control("refuseConfig=" + (refuse ? 1 : 0));
    }

    /** Every request is answered 503 with an empty body. */
    public void offline(boolean offline) {
        control("offline=" + (offline ? 1 : 0));
    }

    @Override
    protected void before() {
        startServer();
    }

    @Override
    protected void after() {
        // One request clears both switches and asks for a reset, so the next test starts with the
        // server answering normally.
        control("refuseConfig=0&offline=0&reset=1");
    }

    private static void control(String query) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/control?" + query).openConnection();
            // Reading the response code makes the request actually go out and waits for it to
            // finish. The status is not checked, so only an IOException fails here.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
