// Stand-in for a remote-config library (lib.remote.config), which no registry serves.
package lib.remote.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * load() fetches the url with a GET on a background thread and hands the body, or the failure, to
 * the callback on the main thread.
 */
public class RemoteConfigLoader {
    private static final String TAG = "RemoteConfigLoader";

    /** Told of the loaded config. */
    public interface Callback {
        void onConfigLoaded(String body);

        void onConfigFailed(Exception error);
    }

    public static void load(Context context, final String url, final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConfigLoaded(body);
                        }
                    });
                } catch (final Exception e) {
                    Log.w(TAG, "loading " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConfigFailed(e);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
