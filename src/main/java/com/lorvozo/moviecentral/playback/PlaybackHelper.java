/*
 * Static helpers for a title catalog and for starting episode playback. Playback runs
 * playEpisodeById, then login or checkNetworkThenPlay, then playEpisode, playWithPinCheck and
 * promptResumeOrStart, and ends in launchPlayer, which starts the player with request code 1.
 * handleActivityResult takes the flow back up after login (request 896), on result code 4, or
 * after the player (request 1), where it saves or clears the playback position. The static
 * currentEpisode is set in playEpisodeById and read by handleActivityResult, so a result belongs
 * to the last accepted play request. The other methods build section keys, network logos, cast
 * text, episode codes and comma-separated lists.
 */
package com.lorvozo.moviecentral.playback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;

import com.lorvozo.moviecentral.MovieCentralShawGo;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.catalog.DialogOptions;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.repository.SyncManager;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMMediaContent;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.SMTitle;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smlib.model.request.HttpRequestTask;
import com.lorvozo.smtemplateapptween.dialogs.MessageDialog;
import com.lorvozo.templateapp.activity.SMPinActivity;
import com.lorvozo.templateapp.app.TemplateApplication;
import com.lorvozo.templateapp.dialogs.PinDialogFragment;
import com.lorvozo.templateapp.utils.PlaybackPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackHelper {
	/**
	 * Time in ms of the last accepted playEpisodeById call; later calls within 600 ms of it are
	 * dropped.
	 */
	public static long lastClickTime = 0;
	/**
	 * Episode picked by the latest accepted playEpisodeById; handleActivityResult acts on it after
	 * login, PIN or playback, so it must be set before those results arrive.
	 */
	public static SMEpisode currentEpisode = null;


	/**
	 * Uses the sort title, or the title when the sort title is empty; the first char is
	 * upper-cased and digits become '#', e.g. "2 Guns" gives '#'. An empty name makes charAt(0)
	 * throw.
	 */
	public static char getSectionKey(SMTitle title) {
		String name = title.getSortTitle().isEmpty() ? title.getTitle() : title.getSortTitle();
		return toSectionChar(Character.toUpperCase(name.charAt(0)));
	}

	private static char toSectionChar(char letter) {
		return (Character.isDigit(letter) ? '#' : letter);
	}

	// Returns the index of the first item from start whose section key differs from key
	public static int skipSection(List list, int start, char key) {
		int index = start;
		// Returns start unchanged when start is at or past the list size or the item there already
		// has a different key.
		while (index < list.size() && getSectionKey((SMTitle) list.get(index)) == key)
			index++;
		return index;
	}

	/**
	 * Counts category names ending in a digit, e.g. "Season 2" counts and "Extras" does not; an
	 * empty name makes endsWithDigit throw.
	 */
	public static int countNumberedEntries(SMSeries series) {
		int count = 0;
		for (String category : (List<String>) series.getCategoryNames()) {
			if (endsWithDigit(category))
				count++;
		}
		return count;
	}

	private static boolean endsWithDigit(String category) {
		final Character c = category.charAt(category.length() - 1);
		return Character.isDigit(c);
	}

	/**
	 * Sums cached episode counts over the same digit-ending categories, each keyed as series name,
	 * "/", category, e.g. "Show/Season 2".
	 */
	public static int countSeriesEpisodes(SMSeries series) {
		int count = 0;
		for (String category : (List<String>) series.getCategoryNames()) {
			if (endsWithDigit(category)) {
				String seasonPath = series.getSeriesName() + "/" + category;
				count += MovieCentralCacheManager.getInstance().getEpisodeCount(seasonPath);
			}
		}
		return count;
	}

	/**
	 * Matches the channel, after two layers of outer chars are stripped, to a large logo id,
	 * ignoring case; an unknown channel or a null title gives -1.
	 */
	public static int getNetworkLogoLarge(SMTitle mTitle) {
		int logo = -1;

		if (mTitle != null) {
			String text = unwrapDoubleQuoted(mTitle.getChannel());
			if (text.equalsIgnoreCase("hbo")) {
				logo = R.drawable.logo_hbo_large;
			} else if (text.equalsIgnoreCase("starz")) {
				logo = R.drawable.logo_starz_large;
			} else if (text.equalsIgnoreCase("showtime")) {
				logo = R.drawable.logo_showtime_large;
			}
		}
		return logo;
	}

	/**
	 * Same matching as getNetworkLogoLarge but returns the small drawables, with -1 when nothing
	 * matches.
	 */
	public static int getNetworkLogoSmall(String channel) {
		int logo = -1;
		String text = unwrapDoubleQuoted(channel);
		if (text.equalsIgnoreCase("hbo")) {
			logo = R.drawable.logo_hbo_small;
		} else if (text.equalsIgnoreCase("starz")) {
			logo = R.drawable.logo_starz_small;
		} else if (text.equalsIgnoreCase("showtime")) {
			logo = R.drawable.logo_showtime_small;
		}
		return logo;
	}

	/**
	 * Joins cast names with ", ", cuts the final separator, and prefixes a bold white "Cast:"
	 * label parsed as HTML; an empty cast gives an empty string.
	 */
	public static CharSequence buildCastText(SMEpisode e) {

		if (!e.getCast().isEmpty()) {
			String cast = "";
			for (String s : (List<String>) e.getCast()) {
				cast += s + ", ";
			}
			cast = cast.substring(0, cast.length() - 2);
			String boldTitle = "<b><font color=\"#FFFFFF\">Cast:</font></b> ";
			return Html.fromHtml(boldTitle + cast);
		}
		return "";
	}

	/**
	 * Strips two outer layers, each only when the string is longer than 2 chars: ""hbo"" (7 chars)
	 * becomes "hbo", then hbo.
	 */
	public static String unwrapDoubleQuoted(String doubleQuoted) {
		String unquoted = stripOuterChars(doubleQuoted);
		return stripOuterChars(unquoted);
	}

	/**
	 * Removes the first and last char only when the length is over 2, so "ab" or "" come back
	 * unchanged; the removed chars are never checked to be quotes.
	 */
	public static String stripOuterChars(String unstripped) {
		return unstripped.length() > 2 ? unstripped.substring(1, unstripped.length() - 1) : unstripped;
	}

	/**
	 * Starts the request on the thread-pool executor and returns the same list at once, before any
	 * ids arrive; JsonIdsCallback fills it later and then notifies cache listeners.
	 */
	public static List loadIdsInto(String url, final List list) {
		new HttpRequestTask(new JsonIdsCallback(list)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		return list;
	}

	/**
	 * Strips one char from each end, then splits on commas with any surrounding whitespace, e.g.
	 * "[a, b,c]" gives a, b and c; Arrays.asList returns a fixed-size list.
	 */
	public static List splitCommaList(String listWithQuotes) {
		String unquoted = stripOuterChars(listWithQuotes);
		String[] s = unquoted.toString().split("\\s*,\\s*");
		return Arrays.asList(s);
	}

	/**
	 * Keeps episodes with a genre that matches group, ignoring case, in input order. The genres are
	 * split as storeMovies splits them into categories.
	 */
	public static List filterByGroup(List episodes, String group) {
		List filteredList = new ArrayList();
		for (Object obj : episodes) {
			SMEpisode episode = (SMEpisode) obj;
			// Each genre also loses its outer chars when longer than 2, so a genre written with
			// quotes around Drama matches group Drama.
			for (Object text : splitCommaList(episode.getGenres()))
				if (stripOuterChars((String) text).equalsIgnoreCase(group)) {
					// The break adds an episode once even when several of its genres match.
					filteredList.add(episode);
					break;
				}
		}
		return filteredList;
	}

	public static void handleActivityResult(int requestCode, int resultCode, Intent data, final Context context) {

		SyncManager pm = SyncManager.getInstance();
		SMEpisode currentEpisode = PlaybackHelper.currentEpisode;

		// Request code is checked before result code, so a login result always takes this branch;
		// after a login the stored episode is requested again by id.
		if (requestCode == 896) {
			UserSession userSession = UserSession.getInstance();
			if (userSession != null && userSession.isLoggedIn()) {
				playEpisodeById(currentEpisode.getAssetId(), context);
			}
		} else if (resultCode == 4) {
			promptResumeOrStart(currentEpisode, (Activity) context);
		} else if (requestCode == 1 && data != null) {
			int videoDuration = data.getIntExtra("videoDuration", 0);
			// Example with duration 600000 ms: a position of 570000 or more counts as finished;
			// 9000 with no saved position is cleared; 9000 with a saved position, or 12000, is
			// saved.
			if (videoDuration > 0) {
				int videoPosition = data.getIntExtra("videoPlaybackPosition", 1);
				boolean hasPosition = pm.hasSavedPosition(currentEpisode);

				// Watched to at least 95%: treated as finished
				if (videoPosition >= videoDuration * 0.95f) {
					// If we have a saved position, we'll clear it
					if (hasPosition) {
						currentEpisode.setPlaybackPosition(0);
						currentEpisode.setPlaybackDuration(0);
						pm.clearSavedPosition(currentEpisode);
					}
				} else if (hasPosition || videoPosition >= 10000) {
					currentEpisode.setPlaybackPosition(videoPosition);
					currentEpisode.setPlaybackDuration(videoDuration);
					pm.savePosition(currentEpisode);
				} else {
					currentEpisode.setPlaybackPosition(0);
					currentEpisode.setPlaybackDuration(0);
					pm.clearSavedPosition(currentEpisode);

				}
				// Listeners are notified after each of the three outcomes, even when a finished
				// episode had nothing to clear.
				MovieCentralCacheManager.getInstance().notifyListeners();
			}
		}
	}

	/**
	 * Request code 896 is what handleActivityResult matches to retry playback once the user is
	 * logged in.
	 */
	private static void startLoginForResult(Activity context) {
		Intent loginIntent = new Intent(context, MovieCentralLoginActivity.class);
		loginIntent.putExtra("requestCode", 896);
		loginIntent.putExtra(MovieLauncher.EXTRA_START_BROWSE, false);
		context.startActivityForResult(loginIntent, 896);
	}

	static void launchPlayer(final SMEpisode episode, final Activity activity, boolean startOver) {

		// Uses request code 1, which handleActivityResult reads. startOver true adds
		// "videoStartOverOption". Needs at least one media content, or get(0) throws.
		final Intent playIntent = new Intent(activity, AppContext.getInstance().getPlayerActivityClass());

		playIntent.putExtra("videoAnalytics", episode.getVideoAnalytics());
		SMMediaContent media = (SMMediaContent) episode.getMediaContents().get(0);

		String url = media.getUrl();
		int playbackPosition = 0;
		int savedPosition = episode.getSavedPosition();
		int videoDuration = episode.getVideoDuration();
		int savedDuration = episode.getSavedDuration();
		// The saved position is used only when positive and the current duration is not above the
		// saved one; e.g. saved 120000 with both durations 600000 starts at 120000, but a longer
		// current video starts at 0.
		playbackPosition = (savedPosition > 0 && videoDuration <= savedDuration) ? savedPosition : 0;

		if (startOver)
			playIntent.putExtra("videoStartOverOption", true);
		playIntent.putExtra("videoPlaybackPosition", playbackPosition);
		playIntent.putExtra("videoDuration", videoDuration);
		playIntent.putExtra("videoContentId", episode.getAssetId());
		playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		playIntent.putExtra("show_title", episode.getTitle());
		playIntent.putExtra("SmilURL", url);
		playIntent.putExtra("thumbnail_url", episode.getThumbnailUrl());

		activity.startActivityForResult(playIntent, 1);

	}

	public static void promptResumeOrStart(final SMEpisode episode, final Activity activity) {

		// With a saved position the user picks Resume (PlayEpisodeRunnable) or Start over
		// (StartOverRunnable). Without one it plays at once with startOver true.
		if (SyncManager.getInstance().hasSavedPosition(episode)) {

			// The application object must be a MovieCentralShawGo, or this cast throws.
			final DialogOptions df = ((MovieCentralShawGo) activity.getApplication()).createMessageDialog();
			df.show(activity.getFragmentManager(), df.getClass().getName());
			df.setTitle(episode.getTitle());
			df.setMessage(activity.getString(R.string.alert_video_start_over_message));
			df.setPositiveLabel(activity.getString(R.string.alert_resume));
			df.setNegativeLabel(activity.getString(R.string.alert_start_over));
			df.setPositiveAction(new PlayEpisodeRunnable(episode, activity));
			df.setNegativeAction(new StartOverRunnable(episode, activity));
		} else {
			// Play
			launchPlayer(episode, activity, true);
		}
	}

	/**
	 * Divides the first media content's duration by 60 and truncates, e.g. 5430 gives "90"; no
	 * media contents gives an empty string.
	 */
	public static String getDurationMinutes(SMEpisode episode) {
		return episode.getMediaContents().size() > 0 ? (Integer.valueOf((int) (((SMMediaContent) episode.getMediaContents().get(0)).getDuration() / 60.0F)).toString()) : "";
	}

	/**
	 * Adds the file name of each entry's "id" to list and skips entries without one; on a parse
	 * error the stack trace is printed and ids added before it stay in the list.
	 */
	protected static void parseJsonIds(String body, List list) {
		try {
			JSONObject json = new JSONObject(body);

			if (json.has("entries")) {
				JSONArray jsonArray = json.getJSONArray("entries");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (jsonObject.has("id")) {
						String fileName = Utils.getFileName(jsonObject.getString("id"));
						list.add(fileName);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void playEpisodeById(String episodeId, Context context) {

		// Ignore repeated clicks within 600 ms
		if (System.currentTimeMillis() - lastClickTime < 600) {
			Logger.log("MOVIE_CENTRAL_UTILITY", "ignored: click on episode : " + currentEpisode.getAssetId() + ", on serie: " + currentEpisode.getSeriesName());
			return;
		} else
			lastClickTime = System.currentTimeMillis();

		UserSession userSession = UserSession.getInstance();

		// Replaced before the login check, so after login handleActivityResult plays this episode.
		currentEpisode = MovieCentralCacheManager.getInstance().getEpisodeById(episodeId);

		if (userSession != null && userSession.isLoggedIn()) {
			checkNetworkThenPlay(currentEpisode, (Activity) context);
		} else {
			startLoginForResult((Activity) context);
		}
	}

	/**
	 * With an active connection, Wi-Fi plays at once; otherwise wifiOnlySwitch (default true)
	 * shows a one-button notice, else cellularAlertSwitch (default true) shows a warning whose
	 * continue action plays, else it plays on cellular. No active connection shows an
	 * internet-required notice.
	 */
	private static void checkNetworkThenPlay(SMEpisode episode, Activity activity) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

		if ((activeNetwork != null && activeNetwork.isConnected())) {

			if (mWifi.isConnected()) {
				playEpisode(episode, activity);
			} else if (p.getBoolean("wifiOnlySwitch", true)) {
				final MessageDialog df = ((MovieCentralShawGo) activity.getApplication()).createMessageDialog();
				df.show(activity.getFragmentManager(), df.getClass().getName());
				df.setTitle(activity.getString(R.string.error_wifi_service_title));
				df.setMessage(activity.getString(R.string.wifi_connection_required));
				df.setSingleButton();
			} else if (p.getBoolean("cellularAlertSwitch", true)) {
				final MessageDialog df = ((MovieCentralShawGo) activity.getApplication()).createMessageDialog();
				FragmentManager fm = activity.getFragmentManager();
				df.setContinueAction(new CellularContinueRunnable(episode, activity));
				df.show(fm, df.getClass().getName());
				df.setTitle(activity.getString(R.string.error_wifi_service_title));
				df.setContinueLabel(activity.getString(R.string.warning_continue));
				df.setMessage(activity.getString(R.string.cellular_connection_warning));
			} else {
				playEpisode(episode, activity);
			}
		} else {
			final DialogOptions df = ((MovieCentralShawGo) activity.getApplication()).createMessageDialog();
			df.show(activity.getFragmentManager(), df.getClass().getName());
			df.setTitle(activity.getString(R.string.title_internet_required));
			df.setMessage(activity.getString(R.string.message_internet_required));
			df.setSingleButton();
		}
	}

	/**
	 * Nothing happens when PlaybackPolicy.canPlay is false; the policy is checked before the PIN
	 * check.
	 */
	public static void playEpisode(SMEpisode episode, Activity activity) {

		if (PlaybackPolicy.canPlay()) {
			playWithPinCheck(episode, activity);
		}
	}

	/**
	 * A restricted episode needs a PIN first: either a PinDialogFragment whose listener goes on to
	 * promptResumeOrStart, or SMPinActivity started with type 4 and request code 4. Other episodes
	 * go straight to the prompt.
	 */
	private static void playWithPinCheck(SMEpisode episode, Activity activity) {
		if (Utils.isEpisodeRestricted(episode)) {
			if (((TemplateApplication) activity.getApplication()).usePinDialog()) {
				FragmentManager fm = activity.getFragmentManager();
				PinDialogFragment df = ((TemplateApplication) activity.getApplication()).createPinIdDialog();
				Bundle b = new Bundle();
				b.putInt("RESULT_ID", -1);
				df.setArguments(b);
				df.setListener(new ResumeDialogListener(df, episode, activity));
				df.show(fm, df.getClass().getName());
			} else {
				Intent intent = new Intent(activity, SMPinActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("episode", episode);
				activity.startActivityForResult(intent, 4);
			}
		} else {
			promptResumeOrStart(episode, activity);
		}
	}

	/**
	 * Season and episode parts are each left out when the value is "0"; season "3" and episode "7"
	 * give "S03 E07", while season "0" and episode "7" give " E07" with a leading space.
	 */
	public static String formatEpisodeCode(SMEpisode episode) {
		return new StringBuilder()
				.append(episode.getSeasonNumber().equalsIgnoreCase("0") ? "" : "S")
				.append(episode.getSeasonNumber().equalsIgnoreCase("0") ? "" : formatTwoDigits(episode.getSeasonNumber()))
				.append(episode.getEpisodeNumber().equalsIgnoreCase("0") ? "" : " E")
				.append(episode.getEpisodeNumber().equalsIgnoreCase("0") ? "" : formatTwoDigits(episode.getEpisodeNumber()))
				.toString();
	}

	@SuppressLint("DefaultLocale")
	private static String formatTwoDigits(String number) {
		int n = Integer.valueOf(number);
		return String.format("%02d", n);
	}
}
