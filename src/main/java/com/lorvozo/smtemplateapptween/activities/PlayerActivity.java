/*
 * Shows the player screen. onCreate takes the player fragment and control bar from the layout and
 * links them, and every close, including Back, goes through finish(). finish() returns the
 * duration and position the fragment reports at that moment, along with the content id it was
 * started with.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.fragments.SMTweenPlayerControlBar;
import com.lorvozo.smtemplateapptween.fragments.SMTweenPlayerFragment;

/**
 * The player screen (AppContext.getPlayerActivityClass()): the app's player fragment and control
 * bar, named in its layout. Whenever it closes it answers RESULT_OK with "videoDuration" and
 * "videoPlaybackPosition" (ms), which PlaybackHelper turns into a saved position.
 */
public class PlayerActivity extends Activity {

    protected SMTweenPlayerFragment playerFragment;
    protected SMTweenPlayerControlBar controlBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        FragmentManager fm = getFragmentManager();
        // The layout must declare fragments of exactly these types at these ids, or the casts
        // fail.
        this.playerFragment = (SMTweenPlayerFragment) fm.findFragmentById(R.id.player_fragment);
        this.controlBar = (SMTweenPlayerControlBar) fm.findFragmentById(R.id.player_control_bar);
        // The control bar is linked before the user can touch the controls.
        this.playerFragment.setControlBar(this.controlBar);
    }

    /** Back closes the player through finish(), which answers the position. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the overridden finish() does the closing and answers
        // the result.
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The content id is read back from the launching intent, so it is null when the caller
        // gave none.
        data.putExtra("videoContentId", getIntent().getStringExtra("videoContentId"));
        // playerFragment is dereferenced here without a check, so finish() relies on onCreate
        // having set it.
        data.putExtra("videoDuration", this.playerFragment.getDuration());
        data.putExtra("videoPlaybackPosition", this.playerFragment.getPlaybackPosition());
        // Always RESULT_OK, even if playback never started.
        setResult(RESULT_OK, data);
        super.finish();
    }
}
