package com.lorvozo.smtemplateapptween.fragments;

/**
 * A fragment that is one page of a browse pager.
 */
public interface PageFragment {
}
