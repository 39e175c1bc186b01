/*
 * Re-exports the TextViewEx attribute array and two index constants. The indexes are positions
 * within that array, so they only apply to attributes obtained with TextViewEx.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' styleable attributes (declare-styleable TextViewEx).
 */
public final class StyleableRes {
    public static final int[] TextViewEx = R.styleable.TextViewEx;
    public static final int TextViewEx_typeface_asset = R.styleable.TextViewEx_typeface_asset;
    public static final int TextViewEx_galaxy_s3_font_size_name = R.styleable.TextViewEx_galaxy_s3_font_size_name;

    private StyleableRes() {
    }
}
