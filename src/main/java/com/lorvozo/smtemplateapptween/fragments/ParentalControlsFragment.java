/*
 * Shows two rows whose clicks are forwarded, through ParentalRowClickListener, to the activity,
 * which must implement ParentalControlsListener. It also shows a subtitle built from the PIN
 * prompt and the session's show rating. The subtitle is rebuilt on every onResume through
 * refreshContent, which does nothing while there is no view.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.R;

/**
 * Parental controls: the TV limit row and the change-PIN row, handled by the host's
 * ParentalControlsListener. The summaries are refreshed on every resume.
 */
public class ParentalControlsFragment extends Fragment {
    protected ParentalControlsListener parentalListener;
    protected TextView ratingsSubtitle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach with ClassCastException if the activity does not implement
        // ParentalControlsListener.
        parentalListener = (ParentalControlsListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.parental_settings_fragment, container, false);
        ratingsSubtitle = (TextView) rootView.findViewById(R.id.ratings_subtitle);
        rootView.findViewById(R.id.parental_settings_set_ratings).setOnClickListener(
                new ParentalRowClickListener(this, false));
        rootView.findViewById(R.id.parental_settings_change_pin).setOnClickListener(
                new ParentalRowClickListener(this, true));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
    }

    public void refreshContent() {
        // Guards against calls before onCreateView or after the view is gone, since
        // updateRatingsSummary writes to ratingsSubtitle.
        if (getView() != null) {
            updateRatingsSummary();
        }
    }

    public void updateRatingsSummary() {
        // The prompt string and the rating are joined by one space; with a rating of "TV-14", the
        // text is the pin_required string, a space, then "TV-14".
        ratingsSubtitle.setText(getString(R.string.pin_required) + " " + UserSession.getInstance().getShowRating());
    }

    public TextView getRatingsSubtitleView() {
        return ratingsSubtitle;
    }
}
