/*
 * Holds the catalogue lists in memory and fills the episode list from a feed and the featured list
 * from a network request. loadFeatured starts the featured fetch, onResponse parses the answer
 * into FeaturedItem objects and hands them to ImageLoader, whose completion calls notifyLoaded on
 * this store. Subclasses supply series parsing and the linking of episodes to series. The lists
 * are returned directly, so callers see and can change the live data.
 */
package com.lorvozo.smlib.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.request.HttpRequestTask;
import com.lorvozo.smlib.model.request.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository base: the series, the series episodes, the category to series map and the featured
 * items. The app's repository (created by the Application) extends it with movies and feeds.
 */
public abstract class EpisodeStore implements HttpResponseListener {

    /**
     * Raw collections: the lookups below cast series entries to SMSeries and episode entries to
     * SMEpisode.
     */
    private final List seriesList = new ArrayList();
    private final List episodeList = new ArrayList();
    private final Map categorySeriesMap = new HashMap();
    private final List featuredItems = new ArrayList();
    /**
     * Set before the request goes out, so a later loadFeatured call is ignored even if the first
     * one fails.
     */
    private boolean featuredRequested;

    /**
     * The app's repository.
     */
    public static EpisodeStore getInstance() {
        // Returns whatever the Application's hook returns, which is null unless that hook is
        // overridden.
        return AppContext.getInstance().createRepository();
    }

    public static EpisodeStore getDefault() {
        return getInstance();
    }

    public List getSeriesList() {
        return this.seriesList;
    }

    public List getEpisodeList() {
        return this.episodeList;
    }

    /**
     * Category id to series.
     */
    public Map getCategorySeriesMap() {
        return this.categorySeriesMap;
    }

    public synchronized List getAllEpisodes() {
        return this.episodeList;
    }

    public abstract boolean parseSeries(String jsonData);

    public abstract void linkEpisodesToSeries();

    /**
     * Replaces the series episodes with the entries of an episode feed. False when the feed has no
     * entries list.
     */
    public synchronized boolean parseEpisodes(String jsonData) {
        // Clearing first means a parse failure leaves the list holding only the entries added
        // before the error.
        this.episodeList.clear();
        try {
            JSONArray entries = new JSONObject(jsonData).getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                SMEpisode episode = new SMEpisode();
                episode.parseJson(entries.getJSONObject(i));
                this.episodeList.add(episode);
            }
            return true;
        } catch (Exception error) {
            Logger.error("EpisodeStore", "Episode feed not parsed: " + error.getMessage());
        }
        return false;
    }

    /**
     * The series whose series name is the given one, or null.
     */
    public SMSeries findSeries(String seriesName) {
        for (Iterator i = this.seriesList.iterator(); i.hasNext(); ) {
            SMSeries series = (SMSeries) i.next();
            if (series.getSeriesName().equals(seriesName)) {
                return series;
            }
        }
        return null;
    }

    /**
     * Looks an episode or movie up by asset id; the series name is not needed for that.
     */
    public SMEpisode findEpisode(String seriesName, String episodeId) {
        List all = new ArrayList(this.episodeList);
        all.addAll(getAllEpisodes());
        for (Iterator i = all.iterator(); i.hasNext(); ) {
            SMEpisode episode = (SMEpisode) i.next();
            if (episode.getAssetId().equals(episodeId)) {
                return episode;
            }
        }
        return null;
    }

    public List getFeaturedItems() {
        return this.featuredItems;
    }

    public List getPosterItems() {
        return this.featuredItems;
    }

    /**
     * Fetches the featured list named by the config's FeaturedFeedURL once per run, when this
     * store is the poster source; its posters are then preloaded by ImageLoader, which calls
     * notifyLoaded when they are in.
     */
    public void loadFeatured() {
        // Returns quietly while posterSource is null or points at another store.
        if (this.featuredRequested || PosterItem.posterSource != this) {
            return;
        }
        this.featuredRequested = true;
        // getConfig must not return null here, since its value is used directly.
        String url = AppContext.getInstance().getConfig().getValue("FeaturedFeedURL");
        if (TextUtils.isEmpty(url)) {
            // No URL: the empty-answer path runs at once on this thread; parsing "" fails, the
            // list stays empty and ImageLoader still reports completion.
            onResponse("");
        } else {
            // The pooled executor lets this fetch run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            new HttpRequestTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * The featured list answer; an empty or bad answer leaves no featured items, and the posters
     * are still reported as loaded.
     */
    @Override
    public void onResponse(String responseBody) {
        // Clears before parsing so a failed answer leaves no stale items; items parsed before an
        // error stay.
        this.featuredItems.clear();
        try {
            JSONArray entries = new JSONObject(responseBody).getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                this.featuredItems.add(new FeaturedItem(new FeaturedDetails(entries.getJSONObject(i))));
            }
        } catch (Exception error) {
            Logger.error("EpisodeStore", "Featured list not parsed: " + error.getMessage());
        }
        // Hands the current items to ImageLoader, which copies the list before loading in the
        // background.
        ImageLoader.loadAll(this.featuredItems, this);
    }

    /**
     * Tells the store's listeners that loaded data is in.
     */
    public void notifyLoaded() {
    }
}
