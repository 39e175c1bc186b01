package com.lorvozo.smlib.analytics;

/**
 * The same job as ImageLoadHelper, under the name the movie details screen uses.
 */
public class ImageHelper extends ImageLoadHelper {
}
