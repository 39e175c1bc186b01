/*
 * Each test signs in through TestApp to reach the browse screen, drives it by selecting tabs and
 * spinner entries, clicking tiles and sending touch events, and lets the main looper run with
 * TestApp.idle after each step. What the screen shows is read back as strings through rows, tile,
 * texts and page. Screens it opens are checked through the intents TestApp.nextIntent returns.
 * Playback positions saved through the SyncManager singleton are recorded in saved so that
 * clearHistory removes them after every test, keeping them out of later tests.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSeriesDetailsActivity;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.repository.SyncManager;
import com.lorvozo.moviecentral.viewpager.VerticalViewPager;
import com.lorvozo.moviecentral.views.sectioned.RowView;
import com.lorvozo.smlib.model.SMEpisode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The browse screen after the start: its three tabs with the content service's catalogue, the
 * movie sub-navigation, the continue-watching rows, tiles opening their details screens, paging
 * through the featured titles, and the login prompt on a lost connection.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs the content server around every test.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Every episode passed to save, including ones not in the catalogue.
     */
    private final List<SMEpisode> saved = new ArrayList<>();

    @After
    public void clearHistory() {
        // Clears each saved position after the test, whether it passed or not.
        for (SMEpisode episode : this.saved) {
            SyncManager.getInstance().clearSavedPosition(episode);
        }
    }

    @Test
    public void tabsShowTheCatalogue() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        ActionBar bar = browse.getActionBar();
        // The action bar holds three tabs; the featured pager of the first lists its four titles
        // in page order.
        assertEquals(3, bar.getTabCount());
        VerticalViewPager featured = browse.findViewById(R.id.pager);
        assertEquals(Arrays.asList("The Last Orbit", "Harbour Lights", "The Paper Kite", "Slack Water"),
                texts(featured, R.id.title));

        // Selecting tab 1 moves the browse container to page 1 once the looper has run.
        bar.selectTab(bar.getTabAt(1));
        TestApp.idle(100);
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.browse_video_container)).getCurrentItem());
        // Rows show a header and their visible tiles; the third row has an empty header because it
        // carries on the Popular section with its fifth and sixth titles.
        assertEquals(Arrays.asList(
                "New Releases: The Paper Kite, Aurora Road, The Last Orbit, Red Signal",
                "Popular: Cold Front, Night Shift at Pier 9, Maple Street Bakery, Quiet Harbour",
                ": 12 Winters, Salt and Iron",
                "Last Chance: Salt and Iron, Hollow Creek, Breakwater, Red Signal"),
                rows(browse.findViewById(R.id.movies_landing_items_list)));

        bar.selectTab(bar.getTabAt(2));
        TestApp.idle(100);
        assertEquals(Arrays.asList(
                "New Episodes: Harbour Lights, The Long Winter, Northern Circuit",
                "Keep Watching: Harbour Lights, The Long Winter, Northern Circuit"),
                rows(browse.findViewById(R.id.tvseries_landing_items_list)));
        // Spinner entry 1 regroups the series into sections by first letter: H, L and N.
        select(browse, R.id.tvseries_subnavigation_spinner, 1);
        assertEquals(Arrays.asList("H: Harbour Lights", "L: The Long Winter", "N: Northern Circuit"),
                rows(browse.findViewById(R.id.tvseries_landing_items_list)));
    }

    @Test
    public void continueWatchingRowsShowTheUnfinishedTitles() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // 1001 is Cold Front, saved part way through at 2100000.
        save(cache.getEpisodeById("1001"), 2100000);
        // An episode whose asset id 9999 matches no catalogue entry, saved as history all the
        // same.
        SMEpisode gone = new SMEpisode();
        gone.setAssetId("9999");
        save(gone, 600000);
        save(cache.getEpisodeById("3121"), 1320000);
        // A saved title that has left the catalogue leaves a gap when the history reloads; the
        // other titles must outlast the next save and reload.
        SyncManager.getInstance().refresh();
        // 3221 is saved at its full duration, which makes it finished, so it must not show among
        // the unfinished titles.
        SMEpisode finished = cache.getEpisodeById("3221");
        save(finished, finished.getVideoDuration());
        SyncManager.getInstance().refresh();

        // Moving the spinner away and back rebuilds the movies list from the reloaded history.
        select(browse, R.id.movies_subnavigation_spinner, 1);
        select(browse, R.id.movies_subnavigation_spinner, 0);
        // Only Cold Front is left among movies: 9999 has no title to show.
        assertEquals("Continue Watching: Cold Front", rows(browse.findViewById(R.id.movies_landing_items_list)).get(0));
        select(browse, R.id.tvseries_subnavigation_spinner, 1);
        select(browse, R.id.tvseries_subnavigation_spinner, 0);
        // Episode 3121 shows as its series name with season and episode.
        assertEquals("Continue Watching: Harbour Lights, S02 E01", rows(browse.findViewById(R.id.tvseries_landing_items_list)).get(0));
        tile(browse.findViewById(R.id.tvseries_landing_items_list), "Harbour Lights, S02 E01").performClick();
        Intent episode = TestApp.nextIntent(MovieCentralSeriesDetailsActivity.class);
        // An episode tile opens the series screen with both the series id and the episode id.
        assertEquals("2001", episode.getStringExtra("EXTRA_SERIES_ASSET_ID"));
        assertEquals("3121", episode.getStringExtra("EXTRA_EPISODE_ASSET_ID"));
    }

    @Test
    public void genreShowsOnlyItsMovies() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        Spinner spinner = browse.findViewById(R.id.movies_subnavigation_spinner);
        List<String> entries = new ArrayList<>();
        // The spinner items are plain strings; the - entry takes up position 2 like any other.
        for (int i = 0; i < spinner.getCount(); i++) {
            entries.add((String) spinner.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("Watch Now", "All Movies", "-", "Action", "Animation", "Comedy", "Documentary",
                "Drama", "Family", "Horror", "Romance", "Sci-Fi", "Thriller"), entries);

        // indexOf keeps the positions tied to the list read above: Romance is 10 and Drama 7.
        select(browse, R.id.movies_subnavigation_spinner, entries.indexOf("Romance"));
        assertEquals(Arrays.asList("Romance: Maple Street Bakery, Quiet Harbour"),
                rows(browse.findViewById(R.id.movies_landing_items_list)));
        select(browse, R.id.movies_subnavigation_spinner, entries.indexOf("Drama"));
        // Drama has five titles, so a second row with an empty header carries the fifth.
        assertEquals(Arrays.asList("Drama: 12 Winters, Glass Garden, Night Shift at Pier 9, Quiet Harbour",
                ": Salt and Iron"), rows(browse.findViewById(R.id.movies_landing_items_list)));
        // All Movies groups by first letter, with titles starting with a digit under #.
        select(browse, R.id.movies_subnavigation_spinner, 1);
        List<String> all = rows(browse.findViewById(R.id.movies_landing_items_list));
        assertEquals("#: 12 Winters", all.get(0));
        assertEquals("S: Salt and Iron, Small Wonders", all.get(all.size() - 1));
    }

    @Test
    public void tilesOpenTheirDetailsScreens() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();

        tile(browse.findViewById(R.id.movies_landing_items_list), "Aurora Road").performClick();
        Intent movie = TestApp.nextIntent(MovieCentralMovieDetailsActivity.class);
        // Movie screens get the movie's index in the cache, not its asset id; the default -1 makes
        // a missing extra fail the comparison.
        assertEquals(cache.getMovieIndex("1005"), movie.getIntExtra("MOVIE_POSITION", -1));
        // Building the details screen from that intent shows the index resolves back to Aurora
        // Road.
        MovieCentralMovieDetailsActivity details = Robolectric.buildActivity(MovieCentralMovieDetailsActivity.class, movie).setup().get();
        assertEquals("Aurora Road", ((TextView) details.findViewById(R.id.movie_details_title)).getText().toString());

        tile(browse.findViewById(R.id.tvseries_landing_items_list), "The Long Winter").performClick();
        Intent series = TestApp.nextIntent(MovieCentralSeriesDetailsActivity.class);
        assertEquals("2002", series.getStringExtra("EXTRA_SERIES_ASSET_ID"));
        // A series tile names no episode.
        assertNull(series.getStringExtra("EXTRA_EPISODE_ASSET_ID"));

        VerticalViewPager featured = browse.findViewById(R.id.pager);
        // Featured pages: 1 opens the series 2001, 0 the movie 1007, and 3 episode 3131 of series
        // 2001.
        page(featured, 1).findViewById(R.id.mainLayout).performClick();
        assertEquals("2001", TestApp.nextIntent(MovieCentralSeriesDetailsActivity.class).getStringExtra("EXTRA_SERIES_ASSET_ID"));
        page(featured, 0).findViewById(R.id.mainLayout).performClick();
        assertEquals(cache.getMovieIndex("1007"),
                TestApp.nextIntent(MovieCentralMovieDetailsActivity.class).getIntExtra("MOVIE_POSITION", -1));
        page(featured, 3).findViewById(R.id.mainLayout).performClick();
        Intent featuredEpisode = TestApp.nextIntent(MovieCentralSeriesDetailsActivity.class);
        assertEquals("2001", featuredEpisode.getStringExtra("EXTRA_SERIES_ASSET_ID"));
        assertEquals("3131", featuredEpisode.getStringExtra("EXTRA_EPISODE_ASSET_ID"));
    }

    @Test
    public void featuredPagesStayWhereSwipedUntilTheTabIsLeft() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        VerticalViewPager featured = browse.findViewById(R.id.pager);
        // Two swipes move two pages; the long idle lets the scroll settle before the position is
        // read.
        swipeUp(featured);
        swipeUp(featured);
        TestApp.idle(2000);
        assertEquals(2, featured.getCurrentItem());

        ActionBar bar = browse.getActionBar();
        bar.selectTab(bar.getTabAt(1));
        TestApp.idle(2000);
        // Leaving the tab puts the pager back on page 0.
        assertEquals(0, featured.getCurrentItem());
    }

    @Test
    public void featuredPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        // Signing in by hand, rather than through startSignedIn, lets the test build the browse
        // screen with its own controller so it can recreate it.
        TestApp.signIn(TestApp.startToSignIn(), TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        ActivityController<MovieCentralBrowseVideosActivity> controller = Robolectric.buildActivity(
                MovieCentralBrowseVideosActivity.class, TestApp.nextIntent(MovieCentralBrowseVideosActivity.class)).setup();
        // The cache manager's private listeners list is read by reflection to count registrations.
        Field listeners = MovieCentralCacheManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        int pages = ((List<?>) listeners.get(MovieCentralCacheManager.getInstance())).size();

        // Recreate destroys the screen and builds a new one; after it the pager must hold the same
        // four pages and the listener count must not have grown.
        controller.recreate();
        TestApp.idle(100);
        ViewGroup featured = controller.get().findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        // Pages are read from the pager's children in child order here, not by position.
        for (int i = 0; i < featured.getChildCount(); i++) {
            titles.add(((TextView) featured.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("The Last Orbit", "Harbour Lights", "The Paper Kite", "Slack Water"), titles);
        assertEquals(pages, ((List<?>) listeners.get(MovieCentralCacheManager.getInstance())).size());
    }

    @Test
    public void losingTheConnectionPromptsLoginOnce() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        ConnectivityManager manager = (ConnectivityManager) browse.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Counted first, so only dialogs this test causes are compared.
        int before = ShadowDialog.getShownDialogs().size();

        // Loss is broadcast twice, the network comes back and is lost again: four broadcasts that
        // must yield a single prompt.
        shadowOf(manager).setActiveNetworkInfo(null);
        broadcastConnectivity(browse);
        broadcastConnectivity(browse);
        shadowOf(manager).setActiveNetworkInfo(network);
        broadcastConnectivity(browse);
        shadowOf(manager).setActiveNetworkInfo(null);
        broadcastConnectivity(browse);

        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(browse.getString(R.string.connection_lost_title), shadowOf(prompt).getTitle().toString());
        // The positive button closes the prompt and opens the login screen.
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertFalse(prompt.isShowing());
        Intent login = TestApp.nextIntent(MovieCentralLoginActivity.class);
        // The default true makes a missing extra fail the check.
        assertFalse(login.getBooleanExtra("EXTRA_START_BROWSE", true));
    }

    private void save(SMEpisode episode, int position) {
        // The duration is set to the video's length, so a position equal to it marks the end.
        episode.setPlaybackPosition(position);
        episode.setPlaybackDuration(episode.getVideoDuration());
        SyncManager.getInstance().savePosition(episode);
        // Recorded for clearHistory.
        this.saved.add(episode);
    }

    private static void broadcastConnectivity(Context context) {
        // idle lets the receivers handle the broadcast before the next step.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle(100);
    }

    private static void select(MovieCentralBrowseVideosActivity browse, int spinner, int position) {
        ((Spinner) browse.findViewById(spinner)).setSelection(position);
        // idle lets the selection listener run and the list rebuild before it is read.
        TestApp.idle(100);
    }

    /** Each row of the list as "Header: tile, tile" (an empty header for a row that continues a section). */
    private static List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        // Rows are built through the adapter with no recycled view, so rows off screen are listed
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RowView row = (RowView) list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.sectioned_grid_row_header);
            // A hidden header gives an empty prefix: a Drama row followed by ": Salt and Iron" for
            // its continuation.
            StringBuilder text = new StringBuilder(header.getVisibility() == View.VISIBLE ? header.getText() : "").append(":");
            String separator = " ";
            // Hidden tiles are skipped; the first tile follows a space, the rest a comma and
            // space.
            for (int cell = 0; cell < row.getChildObjectCount(); cell++) {
                View tile = row.getItemView(cell);
                if (tile.getVisibility() == View.VISIBLE) {
                    text.append(separator).append(((TextView) tile.findViewById(R.id.movie_tile_title_text)).getText());
                    separator = ", ";
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** The tile with the given title among the rows the list shows. */
    private static View tile(AbsListView list, String title) {
        // Only rows attached to the list are searched, so the tile must be among the rows the list
        // has laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            RowView row = (RowView) list.getChildAt(i);
            for (int cell = 0; cell < row.getChildObjectCount(); cell++) {
                View tile = row.getItemView(cell);
                if (title.equals(((TextView) tile.findViewById(R.id.movie_tile_title_text)).getText().toString())) {
                    return tile;
                }
            }
        }
        // The failure lists all rows to show what was there.
        throw new AssertionError("no tile " + title + " in " + rows(list));
    }

    /** The texts of the views with the given id in each page of the pager, in page order. */
    private static List<String> texts(VerticalViewPager pager, int id) {
        List<String> texts = new ArrayList<>();
        // Each adapter index is looked up as a page by its position.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            texts.add(((TextView) page(pager, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View page(VerticalViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages are stacked vertically, page i at top i times the pager height: with a 600 px
            // pager page 2 sits at 1200. Only attached pages are found.
            if (child.getTop() == position * pager.getHeight()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Drags the pager up by two thirds of its height, as a finger does. */
    private static void swipeUp(ViewGroup pager) {
        long down = SystemClock.uptimeMillis();
        // The finger goes down at 80% of the height, moves up 6.6% every 20 ms for ten moves and
        // lifts at 400 ms at 14%: on a 1000 px pager from 800 to 140.
        float x = pager.getWidth() / 2f;
        float from = pager.getHeight() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                    from - step * pager.getHeight() * 0.066f, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x,
                from - pager.getHeight() * 0.66f, 0));
        // The long idle lets the pager settle on its new page.
        TestApp.idle(1000);
    }
}
