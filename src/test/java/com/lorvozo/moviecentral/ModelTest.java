/*
 * Checks two model paths under Robolectric. The first test feeds one JSON feed entry to
 * SMEpisode.parseJson and checks the plain and derived values it exposes. It then sends the
 * episode as a Serializable Intent extra through a Parcel and checks that it comes back whole. The
 * second test parses a plist string and a JSON string with PropertyListParser and stores each map
 * in the static AppConfig.configData. It then reads settings and feed URLs through the config that
 * AppContext hands out, so it relies on that field being read at each call.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.lorvozo.smlib.analytics.PropertyListParser;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A feed entry read into an SMEpisode, the episode carried whole through an Intent, and the
 * config read from a plist and from JSON into the values AppConfig builds the feed URLs from.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Test
    public void feedEntryParsesIntoEpisode() throws Exception {
        // Two whole days plus one minute from now. The assertion below expects 3 days left, so the
        // part day past two whole days counts as a day.
        long expiry = System.currentTimeMillis() + 2 * DAY_MS + 60000;
        SMEpisode episode = new SMEpisode();
        episode.parseJson(new JSONObject("{\"id\":\"http://host/media/3121\",\"title\":\"Low Tide\","
                + "\"description\":\"Long.\",\"pl1$shortDescription\":\"Short.\",\"pl1$sortTitle\":\"Low Tide\","
                + "\"plmedia$defaultThumbnailUrl\":\"http://host/thumb.png\","
                + "\"media$thumbnails\":[{\"plfile$assetTypes\":[\"posterArt\"],\"plfile$url\":\"http://host/poster.png\"}],"
                + "\"pl1$channel\":[\"hbo\"],\"pl1$genres\":[\"Drama\",\"Mystery\"],"
                + "\"media$ratings\":[{\"rating\":\"14+\"}],\"media$categories\":[{\"media$name\":\"Series/Harbour Lights/Season 2\"}],"
                + "\"pl1$seasonNumber\":\"2\",\"pl1$episodeNumber\":3,\"pl1$cast\":[\"Nora Vale\",\"Gus Hale\"],"
                + "\"pl1$director\":\"Ros Teller\",\"pl1$isNew\":true,\"pl1$shareUrl\":\"http://host/share/3121\","
                + "\"media$content\":[{\"plfile$url\":\"http://host/3121.smil\",\"plfile$duration\":2400}],"
                + "\"pl1$playheadPosition\":600000,\"pl1$altRatings\":true,\"pl1$expirationDate\":" + expiry + "}"));

        // The id is a URL, and only its last path segment becomes the asset id.
        assertEquals("3121", episode.getAssetId());
        assertEquals("Low Tide", episode.getTitle());
        assertEquals("Short.", episode.getShortDescription());
        assertEquals("http://host/thumb.png", episode.getThumbnailUrl());
        // Poster art comes from the thumbnail whose asset types list posterArt, not from the
        // default thumbnail.
        assertEquals("http://host/poster.png", episode.getPosterArtUrl());
        // The category name loses its leading "Series/" segment, and the rest, season part
        // included, is the series name.
        assertEquals("Harbour Lights/Season 2", episode.getSeriesName());
        assertEquals("2", episode.getSeasonNumber());
        // The episode number arrives as a JSON number and the season as a string, yet both come
        // back as strings.
        assertEquals("3", episode.getEpisodeNumber());
        assertEquals("14+", episode.getRating());
        assertTrue(episode.usesAlternateRatings());
        assertEquals(Arrays.asList("Nora Vale", "Gus Hale"), episode.getCast());
        assertEquals("Ros Teller", episode.getDirector());
        assertTrue(episode.isNew());
        assertEquals(3, episode.getDaysLeft());
        // The content duration of 2400 comes back multiplied by 1000.
        assertEquals(2400000, episode.getVideoDuration());
        assertEquals(600000, episode.getSavedPosition());
        // Progress is the saved position over the duration: 600,000 / 2,400,000 = 0.25.
        assertEquals(0.25f, episode.getProgress(), 0.001f);
        assertFalse(episode.isMovie());

        Intent intent = new Intent().putExtra("episode", episode);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewind before reading, because writing left the position at the end of the data.
        parcel.setDataPosition(0);
        // The episode travels as a Serializable extra, so this round trip also shows that
        // SMEpisode and its fields serialize.
        SMEpisode carried = (SMEpisode) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("episode");
        parcel.recycle();
        assertEquals(episode, carried);
        // Besides equals, the derived and list values are checked on the copy itself.
        assertEquals("Harbour Lights/Season 2", carried.getSeriesName());
        assertEquals(2400000, carried.getVideoDuration());
        assertEquals(600000, carried.getSavedPosition());
        assertEquals(Arrays.asList("Nora Vale", "Gus Hale"), carried.getCast());
    }

    @Test
    public void plistAndJsonConfigsGiveTheFeedUrls() {
        Map plist = PropertyListParser.parsePlist("<?xml version=\"1.0\"?><plist version=\"1.0\"><dict>"
                + "<key>RootConfig</key><string>moviecentral</string>"
                + "<key>Version</key><integer>3</integer>"
                + "<key>FeedURL</key><string>http://host/series?form=json</string>"
                + "</dict></plist>");
        assertEquals("moviecentral", plist.get("RootConfig"));
        assertEquals("http://host/series?form=json", plist.get("FeedURL"));
        // The integer-typed Version entry comes back null, while the string entries reach the map.
        assertNull(plist.get("Version"));

        // configData is static, so whatever is stored here is what the config from AppContext
        // answers with.
        AppConfig.configData = PropertyListParser.parseJson("{\"RootConfig\":\"moviecentral\",\"RefreshInterval\":1800,"
                + "\"PlatformMoviesFeedURL\":\"http://host/movies?form=json\"}");
        AppConfig config = (AppConfig) AppContext.getInstance().getConfig();
        assertEquals(1800, config.getRefreshInterval());
        // The range is appended as "&range=first-last", so (0, 24) gives "0-24".
        assertEquals("http://host/movies?form=json&range=0-24", config.getPlatformMoviesUrl(0, 24));
        // (-1, -1) gives "0-*", an open-ended range from the start.
        assertEquals("http://host/movies?form=json&range=0-*", config.getPlatformMoviesUrl(-1, -1));
        assertEquals("moviecentral", config.getRootConfig());

        // The same config object now answers from the plist's keys, which shows configData is read
        // at each call.
        AppConfig.configData = new HashMap(plist);
        assertEquals("http://host/series?form=json&range=0-*", config.getRangeFeedUrl(-1, -1));
    }
}
