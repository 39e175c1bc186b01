/*
 * Shows one rating picker whose selections go back to this dialog, which is set as the view's
 * callback and handled by RatingDialog. The ratings and the loadRatings flag come from the
 * inherited dataProvider, which must be set before the view is created.
 */
package com.lorvozo.moviecentral.catalog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvozo.moviecentral.R;
import com.lorvozo.templateapp.dialogs.RatingDialog;
import com.lorvozo.templateapp.view.RatingsControlDynamicView;

public class ParentalControlRatingDialog extends RatingDialog {


    RatingsControlDynamicView ratingsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.parental_control_rating_dialog, container);

        ratingsView = (RatingsControlDynamicView) dialogView.findViewById(R.id.parent_rating_view);
        ratingsView.setCallback(this);
        // Any earlier selection is cleared before the new ratings are set and loaded.
        ratingsView.clearSelection();

        ratingsView.setRatings(dataProvider.getRatings());
        // The flag given to loadRatings follows whether the data provider edits the movie limit.
        ratingsView.loadRatings(dataProvider.isMovieRating());


        // Done during view creation so that the no-title feature is requested before the dialog's
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialogView;
    }
}
