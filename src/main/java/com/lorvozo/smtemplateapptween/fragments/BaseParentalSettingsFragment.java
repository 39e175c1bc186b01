/*
 * Turns the base fragment's concrete updateRatingsSummary into an abstract one, so subclasses
 * replace the default PIN-and-rating summary and supply toDisplayString for stored ratings.
 */
package com.lorvozo.smtemplateapptween.fragments;

/**
 * Parental controls fragment that an app completes: how a stored rating is displayed and how the
 * summaries (including the movie limit row, parental_settings_set_movieratings) read.
 */
public abstract class BaseParentalSettingsFragment extends ParentalControlsFragment {

    protected abstract String toDisplayString(String value);

    @Override
    public abstract void updateRatingsSummary();
}
