/*
 * Opens the movie and series detail screens the way a browse tile does, through MovieLauncher, and
 * checks what they show. Each test first loads the catalogue from the content server through a
 * TestApp start, either signed in as the viewer or signed out. The helpers find a movie or series
 * by title in the cache, ask MovieLauncher to open it, and build the started activity from
 * TestApp.nextIntent with Robolectric. The tablet test switches resource qualifiers to get the
 * split layout.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSeriesDetailsActivity;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.ExpandedListView;
import com.lorvozo.moviecentral.views.MovieTile;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Movie and series details (issue 7): the screens a browse tile opens through MovieLauncher, with
 * the catalogue of the content service.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void movieShowsItsDetailsAndRelatedMoviesOfItsFirstGenre() {
        // Signed in as the viewer, so the login-to-watch button must stay hidden.
        Activity screen = openMovie(TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD), "Cold Front");
        assertEquals("Cold Front", text(screen, R.id.movie_details_title));
        assertEquals("2019", text(screen, R.id.movie_details_year));
        assertEquals("Action", text(screen, R.id.movie_details_genre).trim());
        assertEquals("Runtime: 104 min", text(screen, R.id.movie_details_runtime));
        assertEquals("Rated: 14A", text(screen, R.id.movie_details_rated));
        assertEquals("Director: Ros Teller", text(screen, R.id.movie_details_director));
        assertEquals("Cast: Mara Quill, Jon Ables", text(screen, R.id.movie_details_cast));
        assertEquals("69m left", text(screen, R.id.movie_details_minutes_left));
        assertEquals(View.GONE, screen.findViewById(R.id.movie_details_login_to_watch_button).getVisibility());
        // "Action" holds Cold Front, The Last Orbit (Sci-Fi, Action) and Breakwater: the others, by title.
        assertEquals(Arrays.asList("Breakwater", "The Last Orbit"), relatedTitles(screen));

        // The same view toggles both ways: each click flips the description's visibility and swaps
        // the label between the more and less strings.
        TextView more = (TextView) screen.findViewById(R.id.movie_details_more_info_button);
        View description = screen.findViewById(R.id.movie_details_description);
        more.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(screen.getString(R.string.less_information), more.getText().toString());
        more.performClick();
        assertEquals(View.GONE, description.getVisibility());
        assertEquals(screen.getString(R.string.more_information), more.getText().toString());

        // A related tile opens that movie's screen.
        ((ViewGroup) screen.findViewById(R.id.movie_details_related_movies_row1)).getChildAt(0).performClick();
        // The related tile only starts an intent; next builds that activity so its title can be
        // read.
        assertEquals("Breakwater", text(next(MovieCentralMovieDetailsActivity.class), R.id.movie_details_title));
    }

    @Test
    public void movieAloneInItsGenreRelatesToTwoRowsOfAllOthers() {
        // Sorted by sort title: "Last Orbit, The".
        Activity screen = openMovie(TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD), "Aurora Road");
        // With no other movie in its genre, both rows are filled from the other movies in
        // sort-title order: eight tiles, and digits sort before letters.
        assertEquals(Arrays.asList("12 Winters", "Breakwater", "Cold Front", "Glass Garden", "Hollow Creek",
                "The Last Orbit", "Maple Street Bakery", "Night Shift at Pier 9"), relatedTitles(screen));
    }

    @Test
    public void signedOutTheLoginToWatchButtonsOpenSignIn() {
        // This start leaves no session, so both detail screens below show their login-to-watch
        // buttons.
        Activity login = TestApp.startToSignIn();
        Activity movie = openMovie(login, "Cold Front");
        View button = movie.findViewById(R.id.movie_details_login_to_watch_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // getBooleanExtra defaults to true here, so this assertion passes only when the extra is
        // present and set to false.
        assertFalse(TestApp.nextIntent(MovieCentralLoginActivity.class).getBooleanExtra("EXTRA_START_BROWSE", true));

        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        // Any episode will do; its own series id is passed so the series screen opens with that
        // episode's panel.
        SMEpisode episode = (SMEpisode) cache.getEpisodeList().get(0);
        MovieLauncher.openEpisodeDetails(login, episode.getSeriesId(), episode.getAssetId());
        Activity series = next(MovieCentralSeriesDetailsActivity.class);
        button = series.findViewById(R.id.episode_details_login_to_watch_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertFalse(TestApp.nextIntent(MovieCentralLoginActivity.class).getBooleanExtra("EXTRA_START_BROWSE", true));
    }

    @Test
    public void seriesListsItsSeasonsAndASeasonsEpisodesAndARowOpensItsPanel() {
        Activity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        SMEpisode slackWater = MovieCentralCacheManager.getInstance().getEpisodeById("3131");
        // A position of 600000 out of 2400000 is a quarter. It is set before the screen opens so
        // the first row is bound with it.
        slackWater.setPlaybackPosition(600000);
        slackWater.setPlaybackDuration(2400000);
        Activity screen = openSeries(browse, "Harbour Lights");
        assertEquals("Harbour Lights", text(screen, R.id.series_details_title));
        assertEquals("3 Seasons", text(screen, R.id.series_details_seasons_number));
        assertEquals("9 Episodes", text(screen, R.id.series_details_episodes_number));
        assertEquals("Drama, Mystery", text(screen, R.id.series_details_genre));
        Spinner seasons = (Spinner) screen.findViewById(R.id.episode_season_spinner);
        assertEquals(Arrays.asList("Season 1", "Season 2", "Season 3"), items(seasons));
        assertEquals(Arrays.asList("Slack Water", "Beacon", "Last Light"), episodeTitles(screen));
        // A quarter watched: the new row's bar, bound before its first layout, spans a quarter.
        View row = ((ViewGroup) screen.findViewById(R.id.series_details_episodes_list)).getChildAt(0);
        // A width above zero shows the row has been laid out; next makes the screen visible, which
        // gives it sizes.
        int thumbWidth = row.findViewById(R.id.episode_list_item_thumb).getWidth();
        assertTrue(thumbWidth > 0);
        // The bar must be a quarter of the thumb's width, with a tolerance of one pixel for
        // rounding.
        assertEquals(thumbWidth / 4f, row.findViewById(R.id.episode_thumb_progress).getWidth(), 1);
        // The list opened on a different season from the first, so selecting index 0 changes its
        // rows; the idle lets the list rebind.
        seasons.setSelection(0);
        TestApp.idle(100);
        assertEquals(Arrays.asList("Low Tide", "The Keeper", "Fog Bell"), episodeTitles(screen));

        ((ViewGroup) screen.findViewById(R.id.series_details_episodes_list)).getChildAt(1).performClick();
        // The second row of Season 1 is opened, and its title is formatted with a two-digit season
        // and episode number.
        assertEquals("S01 E02 - The Keeper", text(screen, R.id.episode_details_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.episode_details_view).getVisibility());
        // On this layout the series info hides while the episode panel is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.series_details_info_wrapper).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.episode_details_login_to_watch_button).getVisibility());
        // Back closes the panel first, then leaves.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.episode_details_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.series_details_info_wrapper).getVisibility());
        // The first back press only closes the panel, so the activity is not finishing.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEpisodeListWithNoItemListenerTakesATapOnARow() {
        // Built outside any activity, with a plain adapter and no OnItemClickListener. Its rows
        // exist right after setAdapter, and a click on one must still return true.
        ExpandedListView list = new ExpandedListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1,
                Arrays.asList("Low Tide", "The Keeper")));
        assertTrue(list.getChildAt(1).performClick());
    }

    /**
     * These qualifiers select a large landscape screen, which uses the split layout.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletSplitLayoutOpensAnEpisodeFromTheIntentAndClosesItWithTheButton() {
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        Activity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        SMSeries series = series("The Long Winter");
        SMEpisode episode = null;
        // No break, so the last episode titled "Thaw" wins; the title is taken to be unique.
        for (Object o : cache.getEpisodeList()) {
            if ("Thaw".equals(((SMEpisode) o).getTitle())) {
                episode = (SMEpisode) o;
            }
        }
        // Passing an episode id opens its panel straight from the intent, with no tap on the list.
        MovieLauncher.openEpisodeDetails(browse, series.getAssetId(), episode.getAssetId());
        Activity screen = next(MovieCentralSeriesDetailsActivity.class);
        assertEquals("S02 E02 - Thaw", text(screen, R.id.episode_details_title));
        View close = screen.findViewById(R.id.episode_details_close_button);
        assertEquals(View.VISIBLE, close.getVisibility());
        // In the split layout the episode list is hidden while the panel is open, and shown again
        // once it closes.
        assertEquals(View.GONE, screen.findViewById(R.id.series_details_episodes_list_wrapper).getVisibility());
        close.performClick();
        TestApp.idle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.episode_details_view).getVisibility());
        assertEquals(Arrays.asList("Northbound", "The Pass", "Breakup"), episodeTitles(screen));
        // In this layout the episode list is a plain ListView.
        assertTrue(screen.findViewById(R.id.series_details_episodes_list) instanceof android.widget.ListView);
    }

    /**
     * The match is made over getAllEpisodes by title, and the screen is opened by the movie's
     * index from getMovieIndex, not by its id.
     */
    private static Activity openMovie(Activity from, String title) {
        MovieCentralCacheManager cache = MovieCentralCacheManager.getInstance();
        for (Object o : cache.getAllEpisodes()) {
            if (title.equals(((SMEpisode) o).getTitle())) {
                MovieLauncher.openMovieDetails(from, cache.getMovieIndex(((SMEpisode) o).getAssetId()));
            }
        }
        return next(MovieCentralMovieDetailsActivity.class);
    }

    private static Activity openSeries(Activity from, String title) {
        MovieLauncher.openSeriesDetails(from, series(title).getAssetId());
        return next(MovieCentralSeriesDetailsActivity.class);
    }

    /**
     * A linear search by title returning the first match; a missing title fails the test at once
     * with its name.
     */
    private static SMSeries series(String title) {
        for (Object o : MovieCentralCacheManager.getInstance().getSeriesList()) {
            if (title.equals(((SMSeries) o).getTitle())) {
                return (SMSeries) o;
            }
        }
        throw new AssertionError("no series " + title);
    }

    /** Builds and shows the screen the app started last, and lets it lay out. */
    private static Activity next(Class<? extends Activity> screen) {
        Intent intent = TestApp.nextIntent(screen);
        // setup runs the activity through create, start and resume; visible attaches its window so
        // views get real sizes, which the progress-bar check needs.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        TestApp.idle(100);
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Titles of the visible related-movie tiles, row 1 then row 2. */
    private static List<String> relatedTitles(Activity screen) {
        List<String> titles = new ArrayList<String>();
        // Row 1 is read before row 2. Hidden tiles are skipped, so spare tiles in a row that is
        // not full are left out.
        for (int row : new int[] {R.id.movie_details_related_movies_row1, R.id.movie_details_related_movies_row2}) {
            ViewGroup group = (ViewGroup) screen.findViewById(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    titles.add(((MovieTile) group.getChildAt(i)).getTileModel().getTitle());
                }
            }
        }
        return titles;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are read through the spinner's adapter and cast to String, which matches the
            // season names it holds.
            items.add((String) spinner.getItemAtPosition(i));
        }
        return items;
    }

    /** Titles shown by the rows of the episode list. */
    private static List<String> episodeTitles(Activity screen) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.series_details_episodes_list);
        List<String> titles = new ArrayList<String>();
        // Only the rows that currently exist as children are read, so a list longer than its
        // laid-out area would report fewer titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.episode_list_item_title)).getText().toString());
        }
        return titles;
    }
}
