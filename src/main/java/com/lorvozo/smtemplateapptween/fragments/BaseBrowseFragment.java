package com.lorvozo.smtemplateapptween.fragments;

/**
 * Base of the browse pages that list titles.
 */
public class BaseBrowseFragment extends SMTweenBaseFragment {
}
