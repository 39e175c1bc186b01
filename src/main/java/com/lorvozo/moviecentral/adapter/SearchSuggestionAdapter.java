/*
 * Suggestion drop-down adapter for a SearchView that turns each cursor row into a line with a
 * title, an optional episode subtitle and a thumbnail. newView inflates the row layout and keeps
 * its child views in a SuggestionViewHolder tag. bindView fills that holder from the row's columns
 * and looks up episodes or series in the MovieCentralCacheManager cache. Episode rows take their
 * image from the cached episode, and other rows use the parsed search result's image and a small
 * network logo.
 */
package com.lorvozo.moviecentral.adapter;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.EpisodeThumbnailSmallView;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.search.SearchResult;
import com.lorvozo.smlib.search.SearchResultType;
import com.lorvozo.smlib.search.SearchSuggestion;
import com.lorvozo.smtemplateapptween.adapter.BaseSuggestionViewHolder;
import com.lorvozo.smtemplateapptween.adapter.SuggestionAdapter;
import com.lorvozo.smtemplateapptween.views.EpisodeItem;

public class SearchSuggestionAdapter extends SuggestionAdapter {

    private SearchView searchView;
    public SearchSuggestionAdapter(Context context, SearchView searchView, ImageLoader imageLoader, SearchableInfo searchableInfo) {
        super(context, searchView, imageLoader, searchableInfo);
        this.searchView = searchView;

    }

    public void setDropDownBackground() {
        // The SearchView's internal text field is found by its resource name at runtime, and then
        // the background of its suggestion drop-down is changed.
        int id = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        AutoCompleteTextView textView = (AutoCompleteTextView) searchView
                .findViewById(id);
        textView.setDropDownBackgroundResource(R.drawable.search_dropdown_background);
    }

    @Override
    protected void bindView(BaseSuggestionViewHolder h, Context context, Cursor cursor) {
        SuggestionViewHolder viewHolder = ((SuggestionViewHolder) h);

        // Columns are read by index, so the suggestion cursor must keep this column order. Column
        // 5 chooses the branch below, and column 4 holds the text that is parsed.
        String type = cursor.getString(5);
        String extraData = cursor.getString(4);
        String episodeTitle = cursor.getString(2);
        String seriesTitle = cursor.getString(1);

        String displaySeriesTitle = seriesTitle;

        // Only the text before the first slash is shown, so a series title of "A/B" is displayed
        // as "A".
        if (seriesTitle.indexOf("/") != -1) {
            displaySeriesTitle = seriesTitle.substring(0, seriesTitle.indexOf("/"));
        }

        viewHolder.seriesTitle.setText(displaySeriesTitle);


        if (SearchResultType.EPISODE.toString().equals(type)) {
            SearchSuggestion searchSuggestion = SearchSuggestion.parse(extraData);
            // The episode is fetched before the series check, and the thumbnail gets it in both
            // cases.
            SMEpisode episode = MovieCentralCacheManager.getInstance().getEpisodeById(searchSuggestion.getEpisodeId());

            if(searchSuggestion.isSeriesSuggestion()) {
                // A series suggestion puts column 2 on the top line and leaves the subtitle blank.
                viewHolder.seriesTitle.setText(episodeTitle);
                viewHolder.episodeTitle.setText("");
            } else {
                viewHolder.episodeTitle.setText(EpisodeItem.formatEpisodeSubtitle(searchSuggestion.getSeasonNumber(), searchSuggestion.getEpisodeNumber(), episodeTitle));
            }
            viewHolder.titleThumbnail.setEpisode(episode, imageLoader);
        } else {
            SearchResult searchResult = SearchResult.parse(extraData);
            // Any type other than EPISODE is parsed as a SearchResult, and its series must be in
            // the cache for getChannel to be read.
            int channelLogoId = PlaybackHelper.getNetworkLogoSmall(MovieCentralCacheManager.getInstance().findSeriesById(searchResult.getSeriesId()).getChannel());
            viewHolder.titleThumbnail.setImageUrl(searchResult.getImageUrl(), imageLoader);
            viewHolder.titleThumbnail.setChannelResourceId(channelLogoId);
            viewHolder.episodeTitle.setText("");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.search_listview_item, parent, false);

        // The holder is stored as the view's tag, so a recycled row keeps the child views that
        // were looked up here.
        final SuggestionViewHolder viewHolder = new SuggestionViewHolder(this);
        viewHolder.seriesTitle =(TextView) view.findViewById(R.id.series_title);
        viewHolder.episodeTitle =(TextView) view.findViewById(R.id.episode_title);
        viewHolder.titleDescription = (TextView) view.findViewById(R.id.title_description);
        viewHolder.titleThumbnail = (EpisodeThumbnailSmallView) view.findViewById(R.id.episode_thumbnail);
        viewHolder.viewMore = (TextView) view.findViewById(R.id.view_more);
        viewHolder.searchInfo = view.findViewById(R.id.search_info);
        view.setTag(viewHolder);
        return view;
    }

}
