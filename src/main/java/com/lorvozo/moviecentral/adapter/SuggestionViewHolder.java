/*
 * Holder for a suggestion row that keeps a reference to its adapter and adds a thumbnail view
 * field, which SearchSuggestionAdapter.newView fills and bindView reads.
 */
package com.lorvozo.moviecentral.adapter;

import com.lorvozo.moviecentral.views.EpisodeThumbnailSmallView;
import com.lorvozo.smtemplateapptween.adapter.BaseSuggestionViewHolder;

public class SuggestionViewHolder extends BaseSuggestionViewHolder {
    final SearchSuggestionAdapter outerAdapter;

    public EpisodeThumbnailSmallView titleThumbnail;

    public SuggestionViewHolder(SearchSuggestionAdapter suggestionAdapter){
        super(suggestionAdapter);
        this.outerAdapter = suggestionAdapter;
    }
}
