/*
 * Loads the app's shared configuration and builds feed URLs from it. loadConfig first fills the
 * shared configData from the copy kept in LocalStore under "SharedConfig", then starts an HTTP
 * request whose reply ConfigCallback parses into configData and writes back to that same key. The
 * range helpers each append one "&range=start-end" parameter to a feed URL taken from the config.
 * parseFeeds turns a JSON array of url/label pairs into FeedEntry objects, and the two rating
 * methods return fixed lists.
 */
package com.lorvozo.moviecentral;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvozo.smlib.analytics.LocalStore;
import com.lorvozo.smlib.analytics.PropertyListParser;
import com.lorvozo.smlib.app.BaseApp;
import com.lorvozo.smlib.callbacks.ConfigLoadListener;
import com.lorvozo.smlib.model.request.HttpRequestTask;
import com.lorvozo.smtemplateapptween.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig extends BaseConfig {

    public AppConfig(Resources resources) {
        super(resources);
    }
    
    /**
     * Returns the started request task; the network result arrives later in ConfigCallback, which
     * also tells the listener whether loading succeeded.
     */
    @Override
    public AsyncTask loadConfig(ConfigLoadListener callback) {
        // Use the stored copy of the config until the network copy arrives.
        if (LocalStore.contains("SharedConfig")) {
            String json = LocalStore.get("SharedConfig");
            if (!json.isEmpty()) {
                // Text starting with "<" is parsed as a plist and text starting with "{" as JSON;
                // anything else leaves configData as it was.
                if (json.startsWith("<")) {
                    configData = PropertyListParser.parsePlist(json);
                } else if (json.startsWith("{")) {
                    configData = PropertyListParser.parseJson(json);
                }
            }
        }

        String url = getConfigUrl();
        String buildId = BaseApp.getInstance().getBuildNumber(true);
        // Every "[buildnumber]" in the configured URL becomes the build number; a URL without it
        // is used unchanged.
        url = url.replace("[buildnumber]", buildId);
        long refreshTime = getRefreshInterval();
        // A zero interval from the config falls back to defaultRefreshInterval.
        if (refreshTime == 0) {
            refreshTime = defaultRefreshInterval;
        }
        Log.d("SMSharedConfig", "Refreshing after " + String.valueOf(refreshTime) + " seconds");
        ConfigCallback configCallback = new ConfigCallback(this, callback);
        HttpRequestTask countryRequestTask = new HttpRequestTask(configCallback);
        // The thread pool executor lets this request run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        countryRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        return countryRequestTask;
    }
    
    /**
     * The range is joined with "&", so url is expected to carry a query string already. Example:
     * url "feed?x=1", start 0, end 24 gives "feed?x=1&range=0-24"; start -1 or end 0 gives
     * "feed?x=1&range=0-*".
     */
    private String buildRangeUrl(int start, int end, String url) {
        String fullUrl;
        // Without a valid range the whole feed is requested.
        if (start < 0 || end <= 0) {
            fullUrl = String.format("%s%s0-*", url, "&range=");
        } else {
            fullUrl = String.format(Locale.getDefault(), "%s%s%d-%d", url, "&range=", start, end);
        }
        return fullUrl;
    }

    @Override
    public String getRangeFeedUrl(int start, int end) {
        return buildRangeUrl(start, end, getFeedUrl());
    }

    public String getRangeSecondaryUrl(int start, int end) {
        return buildRangeUrl(start, end, getSecondaryFeedUrl());
    }

    public String getPlatformMoviesUrl(int start, int end) {
        return buildRangeUrl(start, end, getValue("PlatformMoviesFeedURL"));
    }

    /**
     * Appends one FeedEntry per array element to feeds without clearing it, each with an empty
     * items list. Bad JSON or an element lacking "url" or "label" throws JSONException, which is
     * swallowed, so entries added before that element stay and the rest are skipped.
     */
    public void parseFeeds(String jsonString, List feeds) {
        try {
            JSONArray feedList = new JSONArray(jsonString);
            for (int i = 0; i < feedList.length(); i++) {
                JSONObject feedItem = feedList.getJSONObject(i);
                String feedUrl = feedItem.getString("url");
                String feedLabel = feedItem.getString("label");
                FeedEntry entry = new FeedEntry(this);
                entry.title = feedLabel;
                entry.url = feedUrl;
                entry.items = new ArrayList();
                feeds.add(entry);
            }
        } catch (JSONException jse) {
        }
    }


    @Override
    public ArrayList getRatings() {
        // A new list is built on each call, so callers may change it.
        ArrayList<String> list = new ArrayList<String>();
        list.add("G");
        list.add("PG");
        list.add("14A");
        list.add("18A");
        list.add("R");
        return list;
    }

    @Override
    public ArrayList getRatingsFr() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("C");
        list.add("C8");
        list.add("G");
        list.add("PG");
        list.add("14+");
        list.add("18+");
        return list;
    }
}
