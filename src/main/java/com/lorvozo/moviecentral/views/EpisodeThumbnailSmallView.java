/*
 * Small episode thumbnail that overlays a channel icon, a play icon and a progress bar on an
 * image. It has two modes. setEpisode shows the play icon and progress bar and fills them from the
 * episode, while setImageUrl hides both and loads a plain image. Whichever of the two was called
 * last decides which overlays show.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.analytics.ImageLoadHelper;
import com.lorvozo.smlib.model.SMEpisode;

public class EpisodeThumbnailSmallView extends FrameLayout {

    private NetworkImageView thumbImage;
    private ImageView channelIcon;
    private ImageView playIcon;
    private View progressBar;

    public EpisodeThumbnailSmallView(Context context) {
        super(context);

        initView(context, null);
    }

    public EpisodeThumbnailSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates with attachToRoot true, so the layout's views become children of this frame and
        // the findViewById calls below find them.
        LayoutInflater
                .from(context)
                .inflate(
                        R.layout.view_movie_central_episode_list_item_thumb,
                        this, true);

        thumbImage = (NetworkImageView) this
                .findViewById(R.id.episode_thumb_image);

        channelIcon = (ImageView) findViewById(R.id.episode_thumb_channel_icon);
        playIcon = (ImageView) findViewById(R.id.episode_thumb_play_icon);
        progressBar = findViewById(R.id.episode_thumb_progress);
    }

    public void setEpisode(SMEpisode episode, ImageLoader imageLoader) {
        // Both overlays are made visible again in case setImageUrl hid them earlier.
        playIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        ImageLoadHelper.loadImage(imageLoader, thumbImage,
                episode.getThumbnailUrl());

        setChannelResourceId(PlaybackHelper.getNetworkLogoSmall(episode.getNetwork()));

        // The bar's weight is the progress of the row's weight sum 1, so each layout gives it that
        // share of the width; e.g. progress 0.5 at 300 px gives 150 px.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics()), episode.getProgress()));
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Only the play icon and progress bar are hidden; the channel icon keeps whatever it last
        // showed.
        playIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        ImageLoadHelper.loadImage(imageLoader, thumbImage, url);
    }

    /**
     * Public so callers can set the channel icon in either mode.
     */
    public void setChannelResourceId(int resId) {
        channelIcon.setImageResource(resId);
    }
}
