/*
 * Detail panel for one episode. It inflates its layout once, and setEpisode binds the title,
 * runtime, director, cast, description, thumbnail and channel logo. A progress bar is sized to the
 * watched fraction, which needs both the episode and the width measured in onMeasure. For that
 * reason updateProgressWidth runs from both places and does nothing until an episode is set. The
 * play icon and login button hand their clicks to listener objects that call back into this view.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.UserSession;

public class EpisodeDetailsView extends LinearLayout {

    /**
     * Last measured width in pixels; it is 0 until the first measure, which makes the bar 0 wide.
     */
    private int width;
    private SMEpisode episode;

    private NetworkImageView thumbImage;
    private TextView titleView;
    private TextView runtimeView;
    private TextView directorView;
    private TextView castView;
    private TextView descriptionView;
    public TextView loginToWatchButton;
    private ImageView channelLogo;
    private View progressBar;

    public EpisodeDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public EpisodeDetailsView(Context context) {
        super(context);

        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.view_movie_central_episode_details, this);

        thumbImage = (NetworkImageView) findViewById(R.id.episode_details_thumb);

        titleView = (TextView) findViewById(R.id.episode_details_title);
        runtimeView = (TextView) findViewById(R.id.episode_details_runtime);
        directorView = (TextView) findViewById(R.id.episode_details_director);
        castView = (TextView) findViewById(R.id.episode_details_cast);
        descriptionView = (TextView) findViewById(R.id.episode_details_description);

        ImageView playIcon = (ImageView) findViewById(R.id.episode_details_play_icon);
        playIcon.setOnClickListener(new PlayClickListener(this));

        loginToWatchButton = (TextView) findViewById(R.id.episode_details_login_to_watch_button);

        // In a layout editor isInEditMode is true and the session is never consulted, so the
        // button stays visible there.
        if (!isInEditMode()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loginToWatchButton.setVisibility(View.GONE);
            }
        }

        loginToWatchButton.setOnClickListener(new LoginClickListener(this));

        channelLogo = (ImageView) findViewById(R.id.episode_details_channel_logo);

        progressBar = findViewById(R.id.episode_details_progress);
    }

    /**
     * Plays by episode id and needs setEpisode to have run first.
     */
    protected void openPlayer() {
        PlaybackHelper.playEpisodeById(episode.getId(), getContext());
    }

    public void setEpisode(SMEpisode episode, ImageLoader imageLoader) {
        this.episode = episode;
        String formattedEpisodeCode = PlaybackHelper.formatEpisodeCode(episode);
        // A non-empty code becomes a bold prefix followed by a dash; an empty code adds nothing,
        // so the title shows alone.
        String codePrefix = ((formattedEpisodeCode.isEmpty()) ? formattedEpisodeCode
                : "<b>" + formattedEpisodeCode + "</b> - ");
        titleView.setText(Html.fromHtml(codePrefix + episode.getTitle()));
        // For 42 minutes this reads Runtime 42 min, followed by the rating.
        runtimeView.setText("Runtime "
                + PlaybackHelper.getDurationMinutes(episode) + " min, "
                + episode.getRating());
        // if there is no director, remove the line entirely

        if (episode.getDirector() != null) {
            // Visibility is reset in both branches so a later setEpisode call with a director
            // shows the line again.
            directorView.setVisibility(View.VISIBLE);
            directorView.setText(Html
                    .fromHtml("<b><font color=\"#FFFFFF\">Director:</font></b> "
                            + episode.getDirector()));
        } else {
            directorView.setVisibility(View.GONE);
        }
        castView.setText(PlaybackHelper.buildCastText(episode));
        descriptionView.setText(episode.getDescription());
        thumbImage.setImageUrl(episode.getThumbnailUrl(), imageLoader);

        channelLogo.setImageResource(PlaybackHelper
                .getNetworkLogoLarge(episode));

        // Resizes the bar at once in case a width was already measured.
        updateProgressWidth();
    }

    public void updateProgressWidth() {
        if (episode != null) {
            // Progress times measured width, truncated; 0.25 at 800 px gives 200 px.
            int width = (int) (episode.getProgress() * this.width);
            // The height is 6 dp converted to pixels for the display density; at density 2 that is
            // 12 px.
            progressBar.setLayoutParams(new LayoutParams(width,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
                                    .getDisplayMetrics())));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each measure pass stores the new width and resizes the bar, so the bar follows size
        // changes.
        width = getMeasuredWidth();
        updateProgressWidth();
    }
}
