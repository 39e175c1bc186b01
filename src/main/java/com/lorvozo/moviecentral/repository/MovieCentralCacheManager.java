/*
 * Keeps the app's movies, series, episodes and movie categories in one lazily created singleton
 * built on EpisodeStore. Each refresh method clears a loaded flag and fetches a feed; feed
 * callbacks hand the raw text to a process method, which runs a task on it. updateCacheIfReady
 * builds the search index only when all three flags are true again. storeMovies fills the movie
 * store, the id map and the category list, while indexEpisodes and linkEpisodesToSeries group
 * series episodes by path and attach them to their series. Poster bitmaps are written to and read
 * from JPEG files in the cache directory.
 */
package com.lorvozo.moviecentral.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lorvozo.moviecentral.AppConfig;
import com.lorvozo.moviecentral.playback.EpisodeList;
import com.lorvozo.moviecentral.playback.FeedFetcher;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.search.SearchDataSource;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.TaskRunner;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.EpisodeStore;
import com.lorvozo.smlib.model.PosterItem;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.request.HttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieCentralCacheManager extends EpisodeStore {

    private static final String LOG_TAG = "MovieCentralCacheManager";

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static MovieCentralCacheManager instance;

    /**
     * Each flag is cleared by its refresh method, and updateCacheIfReady needs all three true.
     */
    boolean episodeFeedLoaded;
    boolean seriesFeedLoaded;
    boolean movieFeedLoaded;

    // Movie information
    private List movies = new ArrayList();
    /**
     * Holds only the movies given to storeMovies; getMovieById, getMovieIndex and getAllEpisodes
     * read from here.
     */
    private EpisodeList episodeStore = new EpisodeList();
    private DataChangeListener movieListener;
    /**
     * Maps asset id to movie or episode. storeMovies and indexEpisodes only add to it, so ids from
     * an earlier feed stay after a refresh.
     */
    Map episodesById = new HashMap();

    /**
     * After storeMovies this holds "Watch Now", "All Movies" and "-" first, followed by the sorted
     * genre names.
     */
    private List categories = new ArrayList();
    List listeners = new ArrayList();
    protected FeaturedListener listener;

    /**
     * The list handed to the Watch Now series feed callback. parseSeries fills getSeriesList()
     * instead, and getSeries returns this list.
     */
    private List series = new ArrayList();
    LibraryListener seriesListener;

    /** Series episodes by "Show/Season" path, as the episode feed names them. */
    private Map episodesBySeason = new HashMap();


    // Lazily created singleton
    public static synchronized MovieCentralCacheManager getInstance() {
        // Synchronized on the class, so threads calling at the same time still share a single
        // instance.
        if (instance == null) {
            instance = new MovieCentralCacheManager();
        }
        return instance;
    }


    /**
     * Returns the field itself, which is also the target of the Watch Now movies feed.
     */
    public List getMovies() { return movies; }

    public void setListener(FeaturedListener listener) {
        this.listener = listener;
    }

    public void addListener(ItemChangeListener listener) {
        // Duplicates are allowed; removeListener drops only the first matching entry.
        listeners.add(listener);
    }

    public void removeListener(ItemChangeListener listener) {
        listeners.remove(listener);
    }

    public void setMovieListener(DataChangeListener pListener) {
        movieListener = pListener;
    }

    public void setSeriesListener(LibraryListener pListener) {
        seriesListener = pListener;
    }

    /**
     * Parses a Movie feed
     */
    public List parseMovies(String json) {
        // A new local list that shadows the field; the result is returned, not stored.
        List movies = new ArrayList();
        // Any exception, such as invalid JSON or a missing "entries" array, is logged, and the
        // movies parsed up to that point are still returned.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("entries");

            Logger.info(LOG_TAG, "Parsing movies size : " + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                SMEpisode movie = new SMEpisode();
                jsonObject = jsonArray.getJSONObject(i);
                movie.parseJson(jsonObject);

                Logger.info(LOG_TAG, "Parsing movie item : " + movie.getTitle());

                movie.setMovie(true);
                movies.add(movie);
            }
        } catch (Exception error) {
            Logger.error(LOG_TAG, error.getMessage());
        }
        return movies;
    }

    public SMEpisode getMovieById(String id) {
        // Looks only in the movie store; getEpisodeById searches the shared id map of movies and
        // episodes.
        return this.episodeStore.getEpisodeById(id);
    }

    @Override
    public synchronized List getAllEpisodes() {
        return this.episodeStore.getEpisodes();
    }



    /////////////////////// SERIES ///////////////////////

    /** Save the image bitmap to the app cache directory
     */
    public static void saveBitmapToCache(Bitmap bitmap, String fileName, Context context) {

        // A null bitmap returns before the folder is created or any file is touched.
        if (bitmap == null) return;

        // Files go in a "file" folder under the cache dir.
        final File cacheDir = new File(context.getCacheDir(), "file");
        // The mkdirs result is not checked; the isDirectory test below skips the write if the
        // folder is missing.
        cacheDir.mkdirs();

        final ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        // Always written as JPEG at quality 100, whatever the source format, and fully compressed
        // in memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mByteArrayOutputStream);
        final byte[] mByteStream = mByteArrayOutputStream.toByteArray();

        if (cacheDir != null && cacheDir.isDirectory()) {
            final File fileToSave= new File(cacheDir, fileName);

            if (fileToSave != null) {
                FileOutputStream mFileOutStream = null;
                try {
                    // A file with the same name is overwritten.
                    mFileOutStream = new FileOutputStream(fileToSave);
                    mFileOutStream.write(mByteStream);
                    mFileOutStream.flush();

                } catch (IOException e) {
                    // Write errors are only printed, so the caller gets no sign that the file was
                    // not saved.
                    e.printStackTrace();

                } finally {
                    if (mFileOutStream != null) {
                        try {
                            mFileOutStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /** Load the JPG bitmap from the App's local caches
     */
    public static Bitmap loadCachedBitmap(final String fileName, Context context) {

        // Stays null when the name is null, the folder or file is missing, or BitmapFactory cannot
        // decode the file.
        Bitmap result = null;

        if (fileName == null) return result;

        final File cacheDir = new File(context.getCacheDir(), "file");

        if (cacheDir != null && cacheDir.isDirectory()) {
            final File fileToLoad = new File(cacheDir, fileName);
            if (fileToLoad != null && fileToLoad.isFile()) {
                FileInputStream cacheFileInputStream = null;

                try {
                    cacheFileInputStream = new FileInputStream(fileToLoad);
                    result = BitmapFactory.decodeStream(cacheFileInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != cacheFileInputStream) {
                        try {
                            cacheFileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Saves every poster image to the cache directory.
     *
     * @param context The context whose cache directory is used.
     */
    public static void loadAllPosters(Context context) {

        //prepare movie poster images
        for (PosterItem item : (List<PosterItem>) EpisodeStore.getDefault().getPosterItems()) {
            // Posters whose bitmap is null are skipped by saveBitmapToCache, and posters sharing a
            // file name overwrite each other.
            saveBitmapToCache(item.getImage().getBitmap(), item.getImage().getFileName(), context);
        }
    }

    public SMSeries findSeriesById(String seriesID) {

        // Find series matching the asset ID
        SMSeries series = null;
        // A linear scan that returns the first series whose asset id equals seriesID, or null when
        // none does.
        for (Iterator i = getSeriesList().iterator(); i.hasNext(); ) {
            series = (SMSeries)i.next();
            if (series.getAssetId().equals(seriesID)) {
                return series;
            }
        }
        return null;
    }

    public SMEpisode getEpisodeById(String pEpisodeID) {
        return (SMEpisode) this.episodesById.get(pEpisodeID);
    }


    /**
     * Indexes the parsed series episodes by id and by their "Show/Season" path; runs before the
     * episodes are linked to their series.
     */
    void indexEpisodes() {
        // Season groups are rebuilt from scratch on each call, and each group keeps the order of
        // the episode list.
        this.episodesBySeason.clear();
        for (Iterator i = getEpisodeList().iterator(); i.hasNext(); ) {
            SMEpisode episode = (SMEpisode) i.next();
            this.episodesById.put(episode.getAssetId(), episode);
            // An episode named "Show/S1" goes into the list stored under "Show/S1"; later episodes
            // with the same path are appended to that list.
            List season = (List) this.episodesBySeason.get(episode.getSeriesName());
            if (season == null) {
                season = new ArrayList();
                this.episodesBySeason.put(episode.getSeriesName(), season);
            }
            season.add(episode);
        }
    }

    /**
     * Episodes of one season, keyed "Show/Season"; null when there are none.
     */
    public List getEpisodesForSeason(String seasonPath) {
        return (List) this.episodesBySeason.get(seasonPath);
    }

    public int getEpisodeCount(String seasonPath) {
        List season = getEpisodesForSeason(seasonPath);
        // An unknown path counts as 0 episodes rather than null.
        return season == null ? 0 : season.size();
    }

    public SMSeries findSeriesByPath(String filePath) {
        // For "Show/S1" the split gives ["Show", "S1"], and the title "Show" is searched. Only a
        // path made entirely of slashes, such as "/", splits to an empty array and falls back to
        // findSeries.
        String[] seriesTitlePath = filePath.split("/");

        return (seriesTitlePath.length > 0) ?
                findSeriesByTitle(seriesTitlePath[0]) :
                findSeries(filePath);
    }

    private SMSeries findSeriesByTitle(String seriesTitle) {

        // Find series matching the title, ignoring case
        SMSeries series = null;
        for (Iterator i = getSeriesList().iterator(); i.hasNext(); ) {
            series = (SMSeries) i.next();
            // Matches the display title, not the series name, and ignores case; the first match
            // wins.
            if (series.getTitle().equalsIgnoreCase(seriesTitle)) { return series; }
        }
        return null;
    }

    public void notifyListeners() {
        // Only the movie and series listeners are called here, and each is skipped when unset.
        if (movieListener != null) movieListener.onDataChanged();
        if (seriesListener != null) seriesListener.onDataChanged();
    }

    private SMSeries findSeriesForEpisode(SMEpisode episode) {
        List seriesList = getSeriesList();
        String seriesPath = episode.getSeriesName();

        // An episode with an empty series name belongs to no series.
        if(seriesPath.isEmpty()) {
            return null;
        }

        if(seriesPath.indexOf("/")!=-1) {
            // Keeps only the part before the first slash, so "Show/S1" becomes "Show".
            seriesPath = seriesPath.substring(0,seriesPath.indexOf("/"));
        }

        Iterator it = seriesList.iterator();

        while(it.hasNext()) {
            SMSeries series = (SMSeries)it.next();

            // The whole name before any '/' must match: "Show" matches "Show" and "Show/S1", not
            // "Show Extra", and an empty prefix matches no series.
            if(!seriesPath.isEmpty() && (series.getSeriesName().equals(seriesPath) || series.getSeriesName().startsWith(seriesPath + "/"))) {
                return series;
            }
        }

        return null;
    }

    public List getCategories() {
        return categories;
    }

    public List getSeries() {
        return series;
    }

    public void notifyLoaded() {
        TaskRunner.run(new LoadedNotifier(this));
    }

    public void loadWatchNowMovies(AppContext app) {
        AppConfig config = (AppConfig) app.getConfig();
        // Fetches the URL from config key "WatchNowMoviesFeedURL" into the same list that
        // getMovies returns.
        fetchFeed(config.getValue("WatchNowMoviesFeedURL"), movies, config);
    }

    public void loadWatchNowSeries(AppContext app) {
        AppConfig config = (AppConfig) app.getConfig();
        fetchFeed(config.getValue("WatchNowSeriesFeedURL"), series, config);
    }

    private void fetchFeed(String urlString, List rows, AppConfig config) {

        WatchNowFeedCallback callback = new WatchNowFeedCallback(this,rows,config);
        HttpRequestTask requestTask = new HttpRequestTask(callback);
        // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
        // queueing on the default serial executor.
        requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlString);
    }

    public void storeMovies(List movies) {
        // The movie store and categories are replaced on each call, while episodesById only gains
        // entries.
        this.episodeStore.clear();
        this.episodeStore.addEpisodes(movies);
        SMEpisode movie = null;
        this.categories.clear();

        for (Iterator i = movies.iterator(); i.hasNext(); ) {
            movie = (SMEpisode) i.next();
            this.episodesById.put(movie.getAssetId(), movie);
            List categories = PlaybackHelper.splitCommaList(movie.getGenres());
            for (Iterator ci = categories.iterator(); ci.hasNext(); ) {
                String category = PlaybackHelper.stripOuterChars((String) ci.next());

                // Duplicate check by exact, case-sensitive text. If the stripped genre names are
                // "Drama" and "Comedy" for one movie and "Drama" for another, the list becomes
                // ["Drama", "Comedy"] before sorting.
                if (this.categories.indexOf(category) == -1) {
                    this.categories.add(category);
                }
            }
        }
        // Sorted before the fixed entries are inserted, so the earlier example ends as ["Watch
        // Now", "All Movies", "-", "Comedy", "Drama"].
        Collections.sort(this.categories, new TitleComparator(this));
        this.categories.add(0, "Watch Now");
        this.categories.add(1, "All Movies");
        this.categories.add(2, "-");

    }

    public int getMovieIndex(String movieId) {
        return this.episodeStore.indexOfId(movieId);
    }

    protected void processMovieFeed(String pFeed) {
        new MovieFeedTask(this).execute(new String[]{ pFeed });
    }

    public void refreshMovieFeed() {
        // Cleared before fetching so that updateCacheIfReady waits for this feed again.
        this.movieFeedLoaded = false;
        FeedFetcher.fetchMovies(-1, -1, new CacheFeedCallback(this));
    }

    public void refreshSeriesFeed() {
        this.seriesFeedLoaded = false;
        FeedFetcher.fetchSeries(-1, -1, new SeriesFeedCallback(this));
    }

    protected void processSeriesFeed(String pFeed) {
        new SeriesFeedTask(this).execute(new String[]{ pFeed });
    }

    public void refreshEpisodeFeed() {
        this.episodeFeedLoaded = false;
        FeedFetcher.fetchEpisodes(-1,-1, new EpisodeFeedCallback(this));
    }

    protected void processEpisodeFeed(String pFeed) {
        new EpisodeFeedTask(this).execute(new String[]{ pFeed });
    }

    /**
     * Updates the search data once the episode, series and movie feeds are all loaded.
     */
    final void updateCacheIfReady() {
        // After refreshMovieFeed clears movieFeedLoaded, the index is not rebuilt until that flag
        // is true again, even if the other two feeds are loaded.
        if (this.episodeFeedLoaded && this.seriesFeedLoaded && this.movieFeedLoaded) {
            SearchDataSource.getInstance().buildIndex(AppContext.getInstance());
        }
    }

    /**
     * This method takes the JSON data from the feed, reads it's contents and adds each asset into the series list.
     *
     * @param jsonData JSON data from feed in String format
     * @return true if series feed parsing is successful
     */
    @Override
    public synchronized boolean parseSeries(String jsonData) {

        long startTime = System.currentTimeMillis();
        // The list is emptied first, so after a failed parse it holds nothing or only the series
        // added before the error.
        if (!getSeriesList().isEmpty()) {
            getSeriesList().clear();
        }
        try {
            JSONObject seriesJSONObject = new JSONObject(jsonData);
            // Without an "entries" array the method returns false with the list already emptied.
            if (seriesJSONObject.has("entries")) {
                JSONArray seriesJSONArray = seriesJSONObject.getJSONArray("entries");

                int length = seriesJSONArray.length();

                for (int seriesIndex = 0; seriesIndex < length; ++seriesIndex) {
                    SMSeries series = SMSeries.fromJson(seriesJSONArray.getJSONObject(seriesIndex));

                    if (series != null) {
                        // A series is kept only if its thumbnail URL, series name and title are
                        // all non-empty; others are logged and skipped.
                        if (!series.getThumbnailUrl().isEmpty() &&
                            !series.getSeriesName().isEmpty() &&
                            !series.getTitle().isEmpty()) {

                            getSeriesList().add(series);
                            for (String categoryId : (List<String>) series.categoryIds) {
                                this.getCategorySeriesMap().put(categoryId, series);
                            }

                            Logger.info(LOG_TAG, "Series loaded: " + series.getTitle());
                        } else {
                            Logger.warn(
                                    LOG_TAG,
                                    "Series number " + seriesIndex + " has missing information");
                        }
                    } else {
                        Logger.error(LOG_TAG, "Series number " + seriesIndex + " is null");
                    }

                }
                // Returns true even when some entries were skipped or null.
                return true;
            } else {
                return false;
            }
        } catch (Exception error) {
            String errorMessage = error.getMessage();
            // A null message would tell nothing, so the stack trace is printed instead.
            if (errorMessage == null) {
                Logger.error(LOG_TAG, "Exception during json populate: ");
                error.printStackTrace();
            } else {
                Logger.error(LOG_TAG, "Exception during json populate: " + errorMessage);
            }
        } finally {
            // Runs on success, on a false return and after an exception, logging elapsed
            // milliseconds and the number of series kept.
            Logger.info(
                LOG_TAG,
                "Metadata Elapsed time: " + (System.currentTimeMillis() - startTime) +
                        " ms to parse " + getSeriesList().size() + " series");
        }
        // Reached only when an exception was caught.
        return false;
    }

    @Override
    public void linkEpisodesToSeries() {

        List episodes = getEpisodeList();
        List orphanEpisodes = new ArrayList();

        for (Iterator i = episodes.iterator(); i.hasNext(); ) {
            SMEpisode episode = (SMEpisode) i.next();
            SMSeries series = findSeriesForEpisode(episode);
            // Episodes with an empty series name are kept but stay unlinked, because
            // findSeriesForEpisode returns null for them.
            if(!episode.getSeriesName().isEmpty()) {
                if(series==null) {
                    // For anything with a series set at this point it must have been linked to a show, if there
                    // is no show then this is an orphan episode
                    orphanEpisodes.add(episode);
                    continue;
                }
            }
            if (series != null) {
                // Replaces the "Show/Season" path with the series' own name, so episodes must be
                // indexed by season before this runs.
                episode.setSeriesName(series.getSeriesName());
                episode.setSeriesId(series.getAssetId());
            }
        }

        // Orphans are removed after the loop, because removing during iteration would throw
        // ConcurrentModificationException. This changes the list from getEpisodeList itself.
        episodes.removeAll(orphanEpisodes);
    }
}
