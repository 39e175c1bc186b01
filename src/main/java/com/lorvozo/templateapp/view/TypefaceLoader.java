/*
 * Creates each asset typeface on the first request for its name and returns that same instance
 * afterwards, from one static map shared by all callers.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads asset fonts once and keeps them.
 */
public final class TypefaceLoader
{
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	private TypefaceLoader()
	{
	}

	/** Throws when the asset is missing or not a font. */
	public static synchronized Typeface load(Context context, String assetName)
	{
		Typeface typeface = cache.get(assetName);

		if (typeface == null)
		{
			// A throw here skips the put, leaving the name uncached.
			typeface = Typeface.createFromAsset(context.getAssets(), assetName);
			cache.put(assetName, typeface);
		}

		return typeface;
	}
}
