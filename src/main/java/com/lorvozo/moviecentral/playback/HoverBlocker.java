/*
 * Returns true for every hover event, consuming it before default handling.
 */
package com.lorvozo.moviecentral.playback;

import android.view.MotionEvent;
import android.view.View;

class HoverBlocker implements View.OnHoverListener {

	@Override
	public boolean onHover(View v, MotionEvent event) {
		return true;
	}

}
