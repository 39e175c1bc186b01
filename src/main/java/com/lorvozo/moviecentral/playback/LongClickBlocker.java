/*
 * Returns true for every long click, consuming it with no action.
 */
package com.lorvozo.moviecentral.playback;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
