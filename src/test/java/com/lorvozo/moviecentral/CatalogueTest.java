/*
 * Runs the app's splash load against the content server and then reads the
 * MovieCentralCacheManager singleton to check what the load left there: feed counts, the category
 * list, the links from episodes to their series, and the rows of movie and series ids.
 * freshProcess clears the static config map and the cache singleton before each test, so every
 * load fills empty lists. The load is asynchronous, so each check waits on TestApp.waitFor until
 * the cache holds everything and only then asserts. The refused-config test builds the splash
 * itself, so it can watch the error dialog and confirm that no sign-in screen follows.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.lorvozo.moviecentral.activities.MovieCentralSplashActivity;
import com.lorvozo.moviecentral.playback.EpisodeList;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smtemplateapptween.config.BaseConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The catalogue load as the splash screen runs it: config, the three feeds, the links between
 * episodes and series, and the watch-now rows; and the start with a config the service refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** Each test starts as a new process would: no config and no catalogue held from earlier tests. */
    @Before
    public void freshProcess() throws Exception {
        // Static state outlives a test in the same JVM, so an empty config map means the splash
        // must fetch the config again rather than reuse one loaded earlier.
        BaseConfig.configData = new HashMap();
        // The private static field is cleared by reflection so the next getInstance() builds a
        // fresh cache; otherwise lists filled by an earlier test's load would still be there.
        Field instance = MovieCentralCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void splashLoadFillsCatalogue() {
        // Feeds can still arrive after the sign-in screen opens, so the checks below wait on the
        // cache rather than reading it at once.
        TestApp.startToSignIn();
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // Every part must be complete before asserting: 14 movies, 3 series, 27 episodes, and the
        // last episode (index 26) already carrying a series id. That last check means linking has
        // run after the final episode was added. Both row lists must also have their counts with
        // no empty row.
        TestApp.waitFor("the catalogue", () -> cache.getAllEpisodes().size() == 14
                && cache.getSeriesList().size() == 3 && cache.getEpisodeList().size() == 27
                && ((SMEpisode) cache.getEpisodeList().get(26)).getSeriesId().length() > 0
                && rowsFilled(cache.getMovies(), 3) && rowsFilled(cache.getSeries(), 2));

        // The fixed entries "Watch Now", "All Movies" and "-" come first, in that order, followed
        // by the genres in alphabetical order.
        assertEquals(Arrays.asList("Watch Now", "All Movies", "-", "Action", "Animation", "Comedy", "Documentary",
                "Drama", "Family", "Horror", "Romance", "Sci-Fi", "Thriller"), cache.getCategories());
        assertEquals("Cold Front", cache.getMovieById("1001").getTitle());
        assertTrue(cache.getMovieById("1001").isMovie());

        SMSeries harbour = cache.findSeriesById("2001");
        assertEquals("Harbour Lights", harbour.getTitle());
        assertEquals(Arrays.asList("Season 1", "Season 2", "Season 3"), harbour.getCategoryNames());
        // The category map is keyed by a category id and gives back the owning series, the same
        // object that findSeriesById returned.
        assertEquals(harbour, cache.getCategorySeriesMap().get("2102"));
        // Seasons are looked up by a path of the form series title, a slash, then season name.
        List season = cache.getEpisodesForSeason("Harbour Lights/Season 2");
        assertEquals(3, season.size());
        SMEpisode episode = (SMEpisode) season.get(0);
        assertEquals("2001", episode.getSeriesId());
        assertEquals("Harbour Lights", episode.getSeriesName());
        assertEquals("2", episode.getSeasonNumber());
        assertFalse(episode.isMovie());
        // An episode read through a season list and the same episode read by id must be one
        // object, so equals holds.
        assertEquals(episode, cache.getEpisodeById(episode.getAssetId()));
        // Every episode is checked here, not just the one the wait condition looked at, so any
        // episode that linking missed fails the test.
        for (Object each : cache.getEpisodeList()) {
            assertTrue(((SMEpisode) each).getSeriesId().length() > 0);
        }

        // Movie rows are FeedEntry objects whose items are asset ids in feed order; the first row
        // is "New Releases".
        FeedEntry newReleases = (FeedEntry) cache.getMovies().get(0);
        assertEquals("New Releases", newReleases.title);
        assertEquals(Arrays.asList("1002", "1005", "1007", "1012"), newReleases.items);
        // Series rows hold episode ids, so the "Keep Watching" entry is resolved through
        // getEpisodeById back to its series name.
        FeedEntry keepWatching = (FeedEntry) cache.getSeries().get(1);
        assertEquals("Keep Watching", keepWatching.title);
        assertEquals("Harbour Lights", cache.getEpisodeById((String) keepWatching.items.get(0)).getSeriesName());
    }

    /**
     * An episode links to the series whose whole name its path starts with, not to one that only
     * contains it; episodes added to the movie list in two parts are all found by id.
     */
    @Test
    public void episodesLinkByWholeSeriesNameAndAllMoviesKeepTheirIds() {
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // "The Long Winter" is added first and also contains "Winter". A match that only checks
        // containment would stop on it, so the expected link proves that the path must start with
        // the whole name followed by the slash.
        for (String name : new String[] {"The Long Winter", "Winter"}) {
            SMSeries series = new SMSeries();
            series.setSeriesName(name);
            // The asset id is set to the name so the series id the episode receives reads as the
            // series it matched.
            series.setAssetId(name);
            cache.getSeriesList().add(series);
        }
        SMEpisode episode = new SMEpisode();
        episode.setSeriesName("Winter/Season 1");
        cache.getEpisodeList().add(episode);
        cache.linkEpisodesToSeries();
        assertEquals("Winter", episode.getSeriesId());

        // An id is set on the first episode only. The second addEpisodes call adds one with no id,
        // and the first must still be found at index 0.
        SMEpisode first = new SMEpisode();
        first.setAssetId("1001");
        EpisodeList movies = new EpisodeList();
        movies.addEpisodes(Arrays.asList(first));
        movies.addEpisodes(Arrays.asList(new SMEpisode()));
        assertEquals(0, movies.indexOfId("1001"));
    }

    /**
     * A refused config ends a first start in the config error with Retry and no catalogue; once an
     * earlier start has stored a config, a refused download goes on with the stored one.
     */
    @Test
    public void refusedConfigFailsWithoutCatalogue() {
        // The config is refused before the splash exists, so its very first config request fails.
        this.server.refuseConfig(true);
        Application app = RuntimeEnvironment.getApplication();
        TestApp.placeDevice(43.6532, -79.3832);
        // The splash is built directly, not through TestApp.startToSignIn, so the test can wait
        // for its error dialog instead of the sign-in screen.
        Robolectric.buildActivity(MovieCentralSplashActivity.class).setup();
        TestApp.waitFor("a message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After the dialog, a fixed two-second wait gives any feed request still in flight time to
        // fill the cache before the emptiness checks.
        long end = System.currentTimeMillis() + 2000;
        TestApp.waitFor("feeds that might come", () -> System.currentTimeMillis() > end);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.splash_config_error), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No next activity means the failed start never moved on to sign-in.
        assertNull(shadowOf(app).getNextStartedActivity());
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        assertTrue(cache.getAllEpisodes().isEmpty());
        assertTrue(cache.getSeriesList().isEmpty());
        assertTrue(cache.getMovies().isEmpty());

        // An unrefused start stores a config; refusing again then checks that the second start
        // still reaches sign-in on that stored config.
        this.server.refuseConfig(false);
        TestApp.startToSignIn();
        this.server.refuseConfig(true);
        assertNotNull(TestApp.startToSignIn());
    }

    /**
     * Returns false rather than failing, so waitFor can call it again and again while the rows are
     * still loading. It is true only for exactly count rows, each with at least one item.
     */
    private static boolean rowsFilled(List rows, int count) {
        if (rows.size() != count) {
            return false;
        }
        for (Object row : rows) {
            if (((FeedEntry) row).items.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
