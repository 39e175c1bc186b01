/*
 * Immutable pair of pixel dimensions with no unit conversion or validation.
 */
package com.lorvozo.smlib.display;

/**
 * A width and height in pixels.
 */
public class ScreenSize {

    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
