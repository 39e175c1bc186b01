package com.lorvozo.smtemplateapptween.search;

/**
 * The screen a search view belongs to, handed to the suggestion adapter's initialize.
 */
public interface SearchParams {
}
