/*
 * List row for one episode, built in code through the single-argument constructor. setEpisode
 * binds the text, runtime, thumbnail and a time-left badge. It resets the star icon and badge
 * visibility on each call, which clears star and badge state left over from a previous episode.
 * Clicks go through listener objects: the thumbnail calls openPlayer, and the star calls
 * showAddedToWatchlist, which only changes the icon and shows a toast.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;

public class EpisodeListItemView extends LinearLayout {

    private SMEpisode episode;

    private TextView title;
    private TextView descriptionText;
    private TextView seasonEpisodeText;
    private TextView runtimeText;
    private TextView timeLeftText;
    private EpisodeThumbnailSmallView thumbnail;
    private ImageView starIcon;

    public EpisodeListItemView(Context context) {
        super(context);

        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.view_movie_central_episode_list_item, this);

        title = (TextView) findViewById(R.id.episode_list_item_title);
        descriptionText = (TextView) findViewById(R.id.episode_list_item_description);
        timeLeftText = (TextView) findViewById(R.id.series_tile_time_left);
        thumbnail = (EpisodeThumbnailSmallView) findViewById(R.id.episode_list_item_thumb);
        thumbnail.setOnClickListener(new ThumbnailClickListener(this));
        seasonEpisodeText = (TextView) findViewById(R.id.episode_list_item_season_episode);
        runtimeText = (TextView) findViewById(R.id.episode_list_item_runtime);
        starIcon = (ImageView) findViewById(R.id.episode_list_item_star_icon);
        starIcon.setOnClickListener(new WatchlistClickListener(this));
    }

    /**
     * Plays by episode id and requires setEpisode to have run first.
     */
    protected void openPlayer() {
        PlaybackHelper.playEpisodeById(episode.getId(), getContext());
    }

    public void setEpisode(SMEpisode episode, ImageLoader imageLoader) {
        this.episode = episode;
        title.setText(episode.getTitle());
        descriptionText.setText(episode.getShortDescription());
        String formattedEpisodeCode = PlaybackHelper.formatEpisodeCode(episode);
        // An empty code clears the season and episode text.
        if (!formattedEpisodeCode.isEmpty()) {
            seasonEpisodeText.setText(Html.fromHtml("<b>"
                    + formattedEpisodeCode + "</b> - "));
        } else {
            seasonEpisodeText.setText("");
        }
        runtimeText.setText("Runtime: "
                + PlaybackHelper.getDurationMinutes(episode) + " min");
        thumbnail.setEpisode(episode, imageLoader);
        // Each bind restarts from the empty star, even if a previous episode was starred.
        starIcon.setImageResource(R.drawable.star_empty_small_invisible);

        // Hidden by default while keeping its space, and shown only for a new episode or a known
        // day count.
        timeLeftText.setVisibility(View.INVISIBLE);
        // A new episode takes priority over any day count.
        if (episode.isNew()) {
            timeLeftText.setText(R.string.time_left_new);
            timeLeftText.setVisibility(View.VISIBLE);
            timeLeftText.setTextColor(getResources().getColor(
                    R.color.movies_new_text_color));
        } else if (episode.getDaysLeft() != -1) {
            String daysLeftLabel;
            // More than one day picks the plural label; 1, 0, or a negative other than -1 picks
            // the singular.
            if (episode.getDaysLeft() > 1) {
                daysLeftLabel = getResources().getString(
                        R.string.days_left_until_expires);
            } else {
                daysLeftLabel = getResources().getString(
                        R.string.day_left_until_expires);
            }
            // For 3 days the text is 3 followed by the plural label.
            timeLeftText.setText(episode.getDaysLeft() + " " + daysLeftLabel);
            timeLeftText.setVisibility(View.VISIBLE);
            timeLeftText.setTextColor(getResources().getColor(
                    R.color.movies_days_left_text_color));
        }
    }

    /**
     * Shows the filled star and a toast; this method does nothing more.
     */
    protected void showAddedToWatchlist() {
        starIcon.setImageResource(R.drawable.star_fill_small_invisible);

        Toast.makeText(getContext(), "Added to watchlist", Toast.LENGTH_SHORT)
                .show();
    }
}
