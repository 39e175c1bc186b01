/*
 * Callback the host activity implements to open the ratings picker.
 */
package com.lorvozo.moviecentral.fragments;

public interface RatingsRequestListener {
	void onRatingsRequested();
}
