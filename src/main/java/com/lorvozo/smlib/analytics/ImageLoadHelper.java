/*
 * Loads nothing itself: the view starts the request through the given loader once it has the URL.
 */
package com.lorvozo.smlib.analytics;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Loads an image URL into a NetworkImageView through a Volley ImageLoader.
 */
public class ImageLoadHelper {

    public static void loadImage(ImageLoader imageLoader, NetworkImageView view, String url) {
        view.setImageUrl(url, imageLoader);
    }
}
