/*
 * Player fragment that keeps the base player behaviour but ignores playback state changes through
 * an empty override.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.smtemplateapptween.fragments.SMTweenPlayerFragment;

public class MovieCentralPlayerFragment extends SMTweenPlayerFragment {
	public MovieCentralPlayerFragment(){
		super();
	}

	@Override
	public void onPlaybackStateChanged() {

	}
}
