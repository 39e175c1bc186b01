/*
 * One AsyncTask per loadAll call loads each item's image in turn on a pool thread and stores it in
 * the item's FeaturedDetails.
 */
package com.lorvozo.smlib.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorvozo.smlib.analytics.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Poster preloader: downloads every poster image in the background, then tells the store and the
 * listener on the main thread. An image that fails to load stays null.
 */
public class ImageLoader extends AsyncTask<Void, Void, Void> {

    /**
     * One static listener for all loads; a new assignment replaces the old one, and it is called
     * after every batch.
     */
    public static ImageLoadListener listener;

    private final List items;
    private final EpisodeStore store;

    private ImageLoader(List items, EpisodeStore store) {
        // Copies the list so later changes to the store's featured list do not affect this pass.
        this.items = new ArrayList(items);
        this.store = store;
    }

    public static void loadAll(List items, EpisodeStore store) {
        new ImageLoader(items, store).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Object item : this.items) {
            // Every item must be a PosterItem; the cast sits outside the try, so a wrong type ends
            // the pass and the rest are not loaded.
            FeaturedDetails details = ((PosterItem) item).getImage();
            if (!TextUtils.isEmpty(details.getImageUrl())) {
                try {
                    InputStream in = new URL(details.getImageUrl()).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    details.setImage(bitmap);
                } catch (Exception e) {
                    Logger.error("ImageLoader", "Poster not loaded: " + details.getImageUrl() + " " + e);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread once every item has been tried; single image failures do not
        // stop the call.
        this.store.notifyLoaded();
        if (listener != null) {
            listener.onImagesLoaded();
        }
    }
}
