/*
 * Toggles an info view between gone and visible and switches the button label between the
 * less-information and more-information strings. Only GONE counts as hidden, so an INVISIBLE view
 * gets hidden on the first click.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;
import android.widget.TextView;

import com.lorvozo.moviecentral.R;

class MovieDetailsInfoToggleListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    private final TextView toggleButton;

    private final TextView infoView;

    MovieDetailsInfoToggleListener(MovieCentralMovieDetailsActivity activity, TextView infoView, TextView toggleButton) {
        this.activity = activity;
        this.infoView = infoView;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        if (infoView.getVisibility() == View.GONE) {
            infoView.setVisibility(View.VISIBLE);
            toggleButton.setText(R.string.less_information);
        } else {
            infoView.setVisibility(View.GONE);
            toggleButton.setText(R.string.more_information);
        }
    }

}
