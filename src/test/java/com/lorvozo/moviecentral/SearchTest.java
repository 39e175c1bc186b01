/*
 * Exercises search under Robolectric against the catalogue loaded after sign-in. Helpers open the
 * action bar's SearchView, type or submit a query, and read screens back as text. texts joins
 * every visible, non-empty TextView in tree order with " | ", and titles does the same for the
 * header and tile text views only. results and rows apply these to each adapter row, built fresh
 * with getView. Tiles are opened by tapping the innermost clickable view whose text holds the
 * title.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSearchResultsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSeriesDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralWatchlistActivity;
import com.lorvozo.moviecentral.views.EpisodeTile;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Search over the loaded catalogue: suggestions while typing in the action bar's search field,
 * the results screen with its type filter, and opening what was found. "ter" matches two movies,
 * one series and one episode of the content service's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Expected rows of the results list for "ter", one string per row. Only a section's first row
     * carries its header, so "12 Winters" stands alone.
     */
    private static final List<String> MOVIES = Arrays.asList("Movies | Breakwater", "12 Winters");
    /**
     * The series row's extra text holds a line break between the season and episode counts.
     */
    private static final List<String> SERIES = Arrays.asList("Series | The Long Winter | 3 Seasons\n9 Episodes");
    private static final List<String> EPISODES = Arrays.asList("Episodes | Harbour Lights | S03 E01 Slack Water");

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void typingSuggestsMoviesSeriesAndEpisodesAndEachSuggestionOpensItsScreen() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        SearchView search = openSearch(browse);
        // Four matches plus a last row for more results: rows 0 and 1 are movies, 2 is the series,
        // 3 is the episode and 4 opens the results screen.
        assertEquals(Arrays.asList("Breakwater", "12 Winters", "The Long Winter",
                "Harbour Lights | S03 E01 Slack Water", "View more results"), suggestions(search, "ter"));

        chooseSuggestion(search, 0);
        assertShows(TestApp.next(MovieCentralMovieDetailsActivity.class), "Breakwater");

        // The previous choice left the browse screen, so the search is opened and typed into again
        // before each choice.
        chooseSuggestion(typeIn(openSearch(browse), "ter"), 2);
        assertShows(TestApp.next(MovieCentralSeriesDetailsActivity.class), "The Long Winter");

        chooseSuggestion(typeIn(openSearch(browse), "ter"), 3);
        // An episode opens its series' details showing both the series and the episode.
        assertShows(TestApp.next(MovieCentralSeriesDetailsActivity.class), "Harbour Lights", "Slack Water");

        chooseSuggestion(typeIn(openSearch(browse), "ter"), 4);
        // The "more results" row leads to the results screen with the full count.
        assertEquals("4 Results for \"ter\"", count(TestApp.next(MovieCentralSearchResultsActivity.class)));
    }

    @Test
    public void submittingShowsTheResultsScreenWhoseFilterNarrowsThemAndAResultOpensItsDetails() {
        // Clear the log so the search count below counts only this test's lines.
        ShadowLog.clear();
        // setQuery with submit true sends the query, and the results screen is then built from the
        // Intent the app started.
        openSearch(TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD)).setQuery("ter", true);
        ActivityController<MovieCentralSearchResultsActivity> controller = Robolectric.buildActivity(
                MovieCentralSearchResultsActivity.class, TestApp.nextIntent(MovieCentralSearchResultsActivity.class)).setup();
        MovieCentralSearchResultsActivity results = controller.get();
        assertEquals("4 Results for \"ter\"", count(results));
        assertEquals(join(MOVIES, SERIES, EPISODES), results(results));

        Spinner types = (Spinner) results.findViewById(R.id.search_spinner);
        List<List<String>> shown = new ArrayList<>();
        // Filter positions 1 to 3 show movies, series and episodes; position 0 shows them all.
        for (int type = 1; type <= 3; type++) {
            types.setSelection(type);
            TestApp.idle(100);
            shown.add(results(results));
        }
        assertEquals(Arrays.asList(MOVIES, SERIES, EPISODES), shown);
        // The three filter changes still log a single line under this tag, so filtering reuses the
        // one search.
        assertEquals("one search", 1, ShadowLog.getLogsForTag("BaseSearchFragment").size());

        // Back to all types, so every tile tapped below is on the list.
        types.setSelection(0);
        TestApp.idle(100);
        tapResult(results, "12 Winters");
        assertShows(TestApp.next(MovieCentralMovieDetailsActivity.class), "12 Winters");
        tapResult(results, "The Long Winter");
        assertShows(TestApp.next(MovieCentralSeriesDetailsActivity.class), "The Long Winter");
        tapResult(results, "Slack Water");
        assertShows(TestApp.next(MovieCentralSeriesDetailsActivity.class), "Harbour Lights", "Slack Water");

        // A search from the results screen comes back to it (single top) with the new query.
        SearchView search = typeIn(openSearch(results), "ter");
        // A query with no matches. typeIn would wait forever for suggestions, so this waits for
        // the list to empty instead.
        search.setQuery("xyz", false);
        TestApp.waitFor("no suggestions", () -> search.getSuggestionsAdapter().getCount() == 0);
        search.setQuery("xyz", true);
        // The new search is delivered to the same activity, so the counts below are read from the
        // existing results object.
        controller.newIntent(TestApp.nextIntent(MovieCentralSearchResultsActivity.class));
        assertEquals("0 Results for \"xyz\"", count(results));
        assertEquals(0, results(results).size());
    }

    @Test
    public void aTileReboundFromAMovieToAnEpisodeShowsTheEpisodeLines() {
        MovieCentralSearchResultsActivity results = submit(TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD), "ter");
        ListView list = (ListView) results.findViewById(R.id.search_results_list);
        // Row 0 builds a movie tile.
        EpisodeTile tile = (EpisodeTile) list.getAdapter().getView(0, null, list);
        // The tile is then rebound to item 3, the episode.
        tile.bind((SMEpisode) list.getAdapter().getItem(3), ((AppContext) results.getApplication()).getImageLoader());
        // The header built for the movie row stays, and the episode's lines replace the movie's.
        assertEquals("Movies | " + EPISODES.get(0).substring("Episodes | ".length()), titles(tile, new StringBuilder()).toString());
        // The rebound title uses one line as its minimum.
        assertEquals(1, ((TextView) tile.findViewById(R.id.movie_tile_title_text)).getMinLines());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void largeScreensShowTheResultsInGridRows() {
        MovieCentralSearchResultsActivity results = submit(TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD), "ter");
        assertEquals("4 Results for \"ter\"", count(results));
        // Both movies now share one row after their header.
        assertEquals(Arrays.asList("Movies | Breakwater | 12 Winters", SERIES.get(0), EPISODES.get(0)), results(results));
        tapResult(results, "12 Winters");
        assertShows(TestApp.next(MovieCentralMovieDetailsActivity.class), "12 Winters");
    }

    @Test
    public void searchingWhenSignedOutOpensTheSignInAndSuggestsOnceSignedIn() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        // The sign-in menu item on a signed-in screen asks to sign out, and the positive button
        // confirms.
        shadowOf(browse).clickMenuItem(R.id.action_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the sign-out", () -> !UserSession.getInstance().isLoggedIn());
        shadowOf(browse).clickMenuItem(R.id.action_watchlist);
        MovieCentralWatchlistActivity watchlist = TestApp.next(MovieCentralWatchlistActivity.class);

        // The watchlist's menu was built signed out: its search opens the sign-in instead.
        openSearch(watchlist);
        // Opening search while signed out starts the sign-in screen instead of showing a field.
        Intent signIn = TestApp.nextIntent(MovieCentralLoginActivity.class);
        MovieCentralLoginActivity login = Robolectric.buildActivity(MovieCentralLoginActivity.class, signIn).setup().get();
        TestApp.signIn(login, TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        TestApp.waitFor("the sign-in", login::isFinishing);
        // After the sign-in result comes back, the same watchlist's search gives suggestions.
        shadowOf(watchlist).receiveResult(signIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // Five rows: the four matches plus the row for more results.
        assertEquals(5, typeIn(openSearch(watchlist), "ter").getSuggestionsAdapter().getCount());
    }

    /** Taps the search icon of the action bar and returns the search field it opens. */
    private static SearchView openSearch(Activity screen) {
        // Idle before and after the click, so the action bar and the expanded field are laid out.
        TestApp.idle(100);
        screen.findViewById(R.id.action_search).performClick();
        TestApp.idle(100);
        // The first SearchView in the window's view tree.
        return find(screen.getWindow().getDecorView(), SearchView.class);
    }

    /** Types the text and waits for its suggestions. */
    private static SearchView typeIn(SearchView search, String text) {
        search.setQuery(text, false);
        // Polls until at least one suggestion shows, so it cannot be used for a query that matches
        // nothing.
        TestApp.waitFor("suggestions", () -> search.getSuggestionsAdapter().getCount() > 0);
        return search;
    }

    /** Types the text and returns the suggestion rows shown, each as its visible texts. */
    private static List<String> suggestions(SearchView search, String text) {
        // A throwaway FrameLayout serves as the parent for inflating each suggestion row.
        return rows(typeIn(search, text).getSuggestionsAdapter(), new FrameLayout(search.getContext()));
    }

    /** Chooses a row of the suggestion list as a tap on it does. */
    private static void chooseSuggestion(SearchView search, int row) {
        AutoCompleteTextView field = find(search, AutoCompleteTextView.class);
        // The listener is called directly with the row as both position and id, and with no parent
        // or view.
        field.getOnItemClickListener().onItemClick(null, null, row, row);
    }

    private static MovieCentralSearchResultsActivity submit(Activity screen, String query) {
        openSearch(screen).setQuery(query, true);
        // Returns the results screen the submitted query started.
        return TestApp.next(MovieCentralSearchResultsActivity.class);
    }

    private static String count(Activity results) {
        // The header text that states the number of results and the query.
        return ((TextView) results.findViewById(R.id.search_query)).getText().toString();
    }

    /** The rows of the results list, each as its section header and the titles it shows. */
    private static List<String> results(Activity results) {
        ListView list = (ListView) results.findViewById(R.id.search_results_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes each row a fresh view, so no recycled view can carry text
            // over from another row.
            rows.add(titles(list.getAdapter().getView(i, null, list), new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Collects text only from section headers and tile title, name and extra-info views. A
     * matching view ends the descent, and hidden subtrees are skipped.
     */
    private static StringBuilder titles(View view, StringBuilder out) {
        int id = view.getId();
        if (view.getVisibility() == View.VISIBLE && (id == R.id.header || id == R.id.movie_tile_title_text
                || id == R.id.movie_tile_name_text || id == R.id.movie_tile_extra_info_text)) {
            texts(view, out);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the result tile that shows the title. */
    private static void tapResult(Activity results, String title) {
        ListView list = (ListView) results.findViewById(R.id.search_results_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The first row holding a clickable view with the title wins.
            View tile = tile(list.getAdapter().getView(i, null, list), title);
            if (tile != null) {
                tile.performClick();
                return;
            }
        }
        // Fails the test when no tile shows the title.
        throw new AssertionError("no result " + title);
    }

    /**
     * Children are searched first, so the innermost clickable view whose text contains the title
     * is returned. A view with no click listener returns null.
     */
    private static View tile(View view, String title) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tile = tile(((ViewGroup) view).getChildAt(i), title);
                if (tile != null) {
                    return tile;
                }
            }
        }
        return view.hasOnClickListeners() && texts(view, new StringBuilder()).toString().contains(title) ? view : null;
    }

    private static List<String> rows(Adapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is read as all of its visible texts.
            rows.add(texts(adapter.getView(i, null, parent), new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Depth first, a hidden view skips its whole subtree. Visible non-empty texts join with " | ",
     * so a header "Movies" and a title "Breakwater" give "Movies | Breakwater".
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private static void assertShows(Activity screen, String... texts) {
        // All visible text of the window. It goes into the failure message so a miss shows what
        // was on screen.
        String shown = texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
        for (String text : texts) {
            assertTrue(screen.getClass().getSimpleName() + " shows " + text + ": " + shown, shown.contains(text));
        }
    }

    @SafeVarargs
    private static List<String> join(List<String>... lists) {
        List<String> all = new ArrayList<>();
        for (List<String> list : lists) {
            all.addAll(list);
        }
        return all;
    }

    /**
     * Pre-order depth-first search that returns the first view of the type, the given view itself
     * included, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
