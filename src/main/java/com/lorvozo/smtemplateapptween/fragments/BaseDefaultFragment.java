/*
 * Makes SettingsFragment's optional configureView hook mandatory for every subclass.
 */
package com.lorvozo.smtemplateapptween.fragments;

/**
 * Settings fragment that an app completes in configureView.
 */
public abstract class BaseDefaultFragment extends SettingsFragment {

    @Override
    protected abstract void configureView();
}
