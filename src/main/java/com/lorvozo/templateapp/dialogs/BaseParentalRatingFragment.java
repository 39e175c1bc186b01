package com.lorvozo.templateapp.dialogs;

import android.app.Fragment;

import com.lorvozo.templateapp.view.RatingsCallback;

/**
 * Phone screen that picks one rating limit (the Application's createParentalRatingFragment hook).
 */
public abstract class BaseParentalRatingFragment extends Fragment implements RatingsCallback {
}
