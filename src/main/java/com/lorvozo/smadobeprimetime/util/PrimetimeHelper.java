package com.lorvozo.smadobeprimetime.util;

import android.content.Context;

import com.lorvozo.smadobeprimetime.core.PrimetimeConfig;

/**
 * The template's name for setting the Primetime layer up: {@link PrimetimeConfig#init}.
 */
public class PrimetimeHelper {

    public static void initialize(Context context) {
        PrimetimeConfig.init(context);
    }
}
