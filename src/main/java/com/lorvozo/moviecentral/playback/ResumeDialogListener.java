/*
 * PIN dialog listener set by playWithPinCheck: any result, whatever its id, dismisses the dialog
 * and goes on to the resume-or-start prompt, while a dismissal without a result does nothing, so
 * playback stops there.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;

import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.templateapp.dialogs.PinDialogFragment;
import com.lorvozo.templateapp.dialogs.PinDialogListener;

class ResumeDialogListener implements PinDialogListener {

	private final PinDialogFragment dialog;
	private final SMEpisode episode;
	private final Activity activity;

	ResumeDialogListener(PinDialogFragment dialog, SMEpisode episode, Activity activity) {
		this.dialog = dialog;
		this.episode = episode;
		this.activity = activity;
	}

	@Override
	public void onResult(int resultId) {
		dialog.dismiss();
		PlaybackHelper.promptResumeOrStart(episode, activity);
	}

	@Override
	public void onDismissed() {
	}
}
