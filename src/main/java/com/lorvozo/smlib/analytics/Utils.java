/*
 * Static helpers for the library: unit and date math, device id and screen metrics, network and
 * root checks, parental rating filtering, stream reading and error reporting. Most helpers read
 * app-wide state through AppContext.getInstance() and UserSession, so the application must be set
 * up before they run. sendErrorReport is the main consumer of the others. It gathers device data
 * from getHardwareInfo, getScreenSize, isDeviceRooted, formatDateTime and getDeviceId, encodes it
 * with toQueryString and hands the URL to an HttpRequestTask on the thread pool.
 */
package com.lorvozo.smlib.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.lorvozo.smlib.ResourceIds;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.display.ScreenSize;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smlib.model.request.HttpRequestTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Utils
{
    /**
     * Subject name that hasValidSignature compares against the subject of each certificate the
     * package is signed with.
     */
    private static final javax.security.auth.x500.X500Principal debugCertPrincipal = new javax.security.auth.x500.X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * Scales dp by the display density and truncates through the int cast, so 25dp at density 1.5
     * gives 37 rather than 38.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Steps date1's start of day forward one day at a time while it is still before date2's start
     * of day, so Monday 23:00 to Wednesday 01:00 counts 2. The count is 0 when date1 is the same
     * day as date2 or later, and the loop runs once per day in the span.
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar day1 = startOfDay(date1);
        Calendar day2 = startOfDay(date2);

        int count = 0;
        while (day1.before(day2)) {
            day1.add(Calendar.DATE, 1);
            ++count;
        }

        return count;
    }

    @SuppressLint("DefaultLocale")
    public static String getDeviceId() {
        // The id is created once and stored in PreferenceStore under SMDEVICE_ID, so later calls
        // return the same value.
        String deviceId = PreferenceStore.getString("SMDEVICE_ID");
        if (deviceId == null) {
            long time = System.currentTimeMillis();
            Random r = new Random(time);
            int random = r.nextInt(Integer.MAX_VALUE);
            // Joins the current milliseconds and a non-negative random int as decimal digits with
            // no separator, so 12345 and 42 give "1234542".
            deviceId = String.format("%d%d", System.currentTimeMillis(), random);
            PreferenceStore.putString("SMDEVICE_ID", deviceId);
        }

        return deviceId;
    }

    public static String getBaseUrl(String urlString) {
        URL url;
        String returnUrl = "";

        try {
            url = new URL(urlString);
            returnUrl = new StringBuilder().append(url.getProtocol()).append("://").append(url.getAuthority()).append("/").toString();
        } catch (MalformedURLException e) {
            Logger.error("Utility", "Malformed url: " + urlString);
        }

        return returnUrl;
    }

    /**
     * Does nothing when no error log URL is configured. Otherwise it fires the report
     * asynchronously and does not wait for it. The return value is null in both cases.
     */
    public static String sendErrorReport(String agency, String apiName, String url, String exception) {
        String errorUelInString;

        errorUelInString = AppContext.getInstance().getConfig().getErrorLogUrl();

        if (!TextUtils.isEmpty(errorUelInString)) {
            HashMap reportData = new HashMap();

            // The description is the url alone, or "url : exception" when an exception text is
            // given.
            String description = url;
            if (!TextUtils.isEmpty(exception)) {
                description = description + " : " + exception;
            }

            // The agency goes into errorName and the API name into errorCode.
            reportData.put("errorName", agency);
            reportData.put("errorCode", apiName);
            reportData.put("description", description);
            reportData.put("model", String.format("%s_%s", Build.MANUFACTURER, Build.MODEL));
            reportData.put("appVersion", AppContext.getInstance().getAppVersion());
            reportData.put("osVersion", Build.VERSION.RELEASE);
            reportData.put("psdkVersion", AppContext.getInstance().getPlayerSdkVersion());
            reportData.put("app", AppContext.getInstance().getResources().getString(ResourceIds.feedback_url_brand));
            reportData.put("cpu", Utils.getHardwareInfo());
            ScreenSize size = Utils.getScreenSize(AppContext.getInstance().getApplicationContext());
            // The flag and the screen size are separated by a comma, e.g. "rooted:false,1080X1920".
            reportData.put("other", "rooted:" + Utils.isDeviceRooted() + "," + size.getWidth() + "X" + size.getHeight());
            reportData.put("date", new Date().toString());
            // insertDate uses formatDateTime's fixed time zone, while date above uses
            // Date.toString in the device's default zone.
            reportData.put("insertDate", Utils.formatDateTime(new Date()));
            reportData.put("device", Utils.getDeviceId());
            reportData.put("user", UserSession.getInstance().getUserId());

            // The report parameters are appended after "?" to the configured URL as it stands.
            errorUelInString = String.format("%s?%s", errorUelInString, toQueryString(reportData));

            HttpRequestTask requestTask = new HttpRequestTask();
            // THREAD_POOL_EXECUTOR lets the report run in parallel instead of queuing behind other
            // AsyncTasks on the default serial executor.
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {errorUelInString});
        }
        return null;
        
    }

    /**
     * Returns null for a null or empty map. Keys and values must be Strings, because the casts sit
     * outside the try. A null value is sent as an empty string, so the pair a="x y" and b=null
     * encodes as "a=x+y&b=", in the map's unspecified iteration order.
     */
    public static String toQueryString(HashMap map) {
        String query = null;

        if (map != null && map.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Object key : map.keySet()) {
                String k = (String) key;
                String v = (String) map.get(k);
                try {
                    if (v == null) {
                        v = "";
                    }
                    sb.append(URLEncoder.encode(k, "UTF-8"));
                    sb.append("=").append(URLEncoder.encode(v, "UTF-8"));
                    sb.append("&");
                } catch (Exception e) {
                    Logger.debug("Utility", "toLogErrorMap key:" + k + " value:" + v);
                    e.printStackTrace();
                }
            }
            query = sb.toString();
            // Drops the "&" left after the last pair; the check also covers the case where every
            // pair failed to encode and the buffer is empty.
            if (query.endsWith("&")) {
                query = query.substring(0, query.length() - 1);
            }
        }
        return query;
    }

    /**
     * Uses Calendar.getInstance, so midnight is taken in the device's default time zone and
     * locale.
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
        
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Falls back to AppContext's current activity when none is passed; with no activity either, no
     * dialog is shown.
     */
    public static void showAlert(String title, String message, Activity context) {

        if (context == null) {
            context = AppContext.getInstance().getCurrentActivity();
        }

        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            // The OK button uses CancelOnClickListener, so pressing it cancels and closes the
            // dialog, as does the back key since the dialog is cancelable.
            dialogBuilder.setTitle(title).setMessage(message).setPositiveButton(ResourceIds.OK, new CancelOnClickListener()).setCancelable(true).show();
        }
    }

    /**
     * A bound of zero means that bound is not checked. So isInRange(5, 0, 3) is false,
     * isInRange(5, 0, 0) is true and isInRange(-1, 0, 10) is true.
     */
    public static boolean isInRange(long targetValue, long minValue, long maxValue) {
        boolean valid = true;
        if (minValue != 0) {
            valid = valid && targetValue >= minValue;
        }
        if (maxValue != 0) {
            valid = valid && targetValue <= maxValue;
        }

        return valid;
        
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static boolean isNetworkAvailable(ConnectivityManager cm) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * An episode can be hidden only when a session token exists, the settingsPinOn preference is
     * true, the chosen rating list is non-empty and the user has a matching rating limit;
     * otherwise the result is false.
     */
    public static boolean isEpisodeRestricted(SMEpisode episode) {
        boolean isEpisodeHidden = false;

        String sessionId = UserSession.getInstance().getSessionToken();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        boolean pinEnabled = prefs.getBoolean("settingsPinOn", false);
        //Check session is valid and PIN is enabled
        if (!TextUtils.isEmpty(sessionId) && pinEnabled) {
            // The rating is upper-cased to match the configured list, so episode.getRating() must
            // not be null once the session and PIN checks pass.
            String episodeRating = episode.getRating().toUpperCase(Locale.getDefault());

            ArrayList ratings = AppContext.getInstance().getConfig().getRatings();
            if (episode.usesAlternateRatings()) {
                ratings = AppContext.getInstance().getConfig().getAlternateRatings();
            }

            if (ratings != null && ratings.size() > 0) {
                String userRating = null;
                if (episode.usesAlternateRatings()) {
                    userRating = UserSession.getInstance().getAlternateRatingLimit();
                } else {
                    userRating = UserSession.getInstance().getRatingLimit();
                }

                //Hide the episode when the user's rating does not come after the episode's rating in the list
                if (!TextUtils.isEmpty(userRating)) {
                    // Equal positions also hide: with the list G, PG, 14A, a PG limit hides PG and
                    // 14A but shows G. indexOf gives -1 when a rating is not in the list. An
                    // unknown user limit therefore hides every episode, and an unknown episode
                    // rating is hidden only when the limit is unknown too.
                    isEpisodeHidden = ratings.indexOf(userRating) <= ratings.indexOf(episodeRating);
                }
            }
        }

        return isEpisodeHidden;
    }

    /**
     * Returns null if reading fails; closing the BufferedInputStream in the finally block also
     * closes the stream passed in.
     */
    public static byte[] readAllBytes(InputStream iStream) {
        byte[] result = null;
        InputStream in = null;
        ByteArrayOutputStream byteBuffer = null;

        try {
            in = new BufferedInputStream(iStream);
            byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            // Copies up to 1024 bytes per read until the stream reports end of data with -1.
            while ((len = in.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            result = byteBuffer.toByteArray();
        } catch (Exception e) {
            Logger.error("Utility", "readBytesFromInputStream Exception");
        } finally {
            try {
                if (byteBuffer != null) {
                    byteBuffer.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Logger.error("Utility", "readBytesFromInputStream Exception in finally");
            }
        }
        return result;

    }

    public static ScreenSize getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        // Display.getSize fills the point with the display's width and height in pixels, which
        // become the ScreenSize.
        display.getSize(size);

        return new ScreenSize(size.x, size.y);
    }

    public static String getEncodedDeviceModel() {
        String model = String.format("%s_%s", Build.MANUFACTURER, Build.MODEL);
        // The one-argument encode uses the platform default charset and turns spaces into "+", so
        // "Maker_Model X" becomes "Maker_Model+X".
        return URLEncoder.encode(model);
    }

    public static String getFileName(String path) {
        String fileName = "";

        if (path != null && !path.isEmpty()) {
            fileName = path;
            // Only '/' is treated as a separator: "a/b/c.mp4" gives "c.mp4", "c.mp4" is returned
            // as is, and "a/b/" gives an empty string; null or empty input also gives an empty
            // string.
            int pos = path.lastIndexOf('/');
            if (pos >= 0) {
                fileName = path.substring(pos + 1);
            }
        }

        return fileName;
    }

    public static String formatDateTime(Date d) {
        DateFormat format = DateFormat.getDateTimeInstance();
        // The zone is fixed, so the text stays the same whatever zone the device uses; the style
        // and language still follow the default locale.
        format.setTimeZone(TimeZone.getTimeZone("America/Toronto"));
        return format.format(d);
    }

    public static int getActionBarHeight(Context context) {
        int defaultValue = dpToPx(context, 48);

        TypedValue tv = new TypedValue();
        // Uses the theme's actionBarSize in pixels when the theme defines it, otherwise the 48dp
        // fallback.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return defaultValue;
    }

    public static String getHardwareInfo() {
        // Joins four build fields with underscores; an empty field, such as CPU_ABI2 on a device
        // without a second ABI, leaves two underscores side by side.
        return new StringBuilder().append(Build.HARDWARE).append("_").append(Build.CPU_ABI).append("_").append(Build.CPU_ABI2).append("_").append(Build.BOARD).toString();
    }

    public static String getRatingHint(String ratingText) {
        Resources resources = AppContext.getInstance().getResources();
        String hint = "";

        // Matches are exact and case-sensitive: "pg" or an unlisted rating gives an empty hint,
        // and ratingText must not be null.
        if (ratingText.equals("C")) {
            hint = resources.getString(ResourceIds.rating_hint_c);
        } else if (ratingText.equals("C8")) {
            hint = resources.getString(ResourceIds.rating_hint_c8);
        } else if (ratingText.equals("G")) {
            hint = resources.getString(ResourceIds.rating_hint_g);
        } else if (ratingText.equals("PG")) {
            hint = resources.getString(ResourceIds.rating_hint_pg);
        } else if (ratingText.equals("14+")) {
            hint = resources.getString(ResourceIds.rating_hint_14);
        } else if (ratingText.equals("18+")) {
            hint = resources.getString(ResourceIds.rating_hint_18);
        } else if (ratingText.equals("14A")) {
            hint = resources.getString(ResourceIds.rating_hint_14a);
        } else if (ratingText.equals("18A")) {
            hint = resources.getString(ResourceIds.rating_hint_18a);
        } else if (ratingText.equals("R")) {
            hint = resources.getString(ResourceIds.rating_hint_r);
        }

        return hint;
    }

    /*
     * Checks for signs of a rooted device: test-keys build tags, Superuser.apk, or a "which su" that finds su.
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        boolean detected = false;
        // Returns as soon as one sign is found, so the cheaper build-tag and file checks run
        // before any process is started.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        } else {
            try {
                // A failure while checking the file, such as a SecurityException, is ignored and
                // the which checks still run.
                if (new File("/system/app/Superuser.apk").exists()) {
                    return true;
                }
            } catch (Exception e) {
                // Do nothing
            }

            // "which su" exits with 0 only when it finds su.
            if (canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su")) {
                detected = true;
            }
        }

        return detected;
    }

    /*
     * This method will check if the build of app is signed with debug certificate
     */
    public static boolean hasValidSignature(Context context) {
        boolean valid = false;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Stops at the first certificate whose subject matches the debug name; an unknown
            // package or an unparsable certificate leaves the result false.
            for (int i = 0; i < signatures.length; ++i) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate sampleCert = (X509Certificate) cf.generateCertificate(stream);
                valid = sampleCert.getSubjectX500Principal().equals(debugCertPrincipal);
                if (valid) {
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
        } catch (CertificateException ce) {
        }

        return valid;
    }

    /**
     * Waits for the command and destroys it, which closes its streams; true when it exits with 0.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            Process process = Runtime.getRuntime().exec(command);
            // waitFor blocks the calling thread until the command ends; any failure to start it,
            // such as a missing binary, counts as false.
            executedSuccesfully = process.waitFor() == 0;
            process.destroy();
        } catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }

    public static int getStatusBarHeight() {
        // Starts from a 24dp fallback and uses the platform's status_bar_height dimension only
        // when its resource id is found, meaning greater than zero.
        int result = dpToPx(AppContext.getInstance(), 24);
        int resourceId = AppContext.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppContext.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static void logMemoryInfo() {
        Runtime info = Runtime.getRuntime();
        // Divides by 1,000,000 rather than 1,048,576, so byte counts are logged as decimal
        // megabytes rounded down: 268435456 bytes logs as 268.
        long maxMem = info.maxMemory() / 1000000L;
        long freeMem = info.freeMemory() / 1000000L;
        long totalMem = info.totalMemory() / 1000000L;
        ActivityManager am = (ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // memoryClass and largeMemoryClass are the app's normal and large heap limits in megabytes
        // as reported by ActivityManager.
        int memoryClass = am.getMemoryClass();
        int largeMemoryClass = am.getLargeMemoryClass();
        Logger.info("Utility", "MemoryDebug memoryClass:" + Integer.toString(memoryClass) +
            " largeMemoryClass:" + largeMemoryClass + " maxMem:" + maxMem + " totalMem:" + totalMem + " freeMem:" + freeMem + " device:" +
            Utils.getEncodedDeviceModel());
    }

}
