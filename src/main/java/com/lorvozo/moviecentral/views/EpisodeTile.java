/*
 * Renders one episode as a tile. The constructor inflates a layout picked by the app's
 * search-layout setting, finds the child views and wires the play and star buttons. bind then
 * fills those views from an SMEpisode. A standalone episode gets a two-line title; any other
 * episode shows the series name plus an episode code and title. The progress bar under the
 * thumbnail is sized from the thumbnail's width and the episode's progress, both at bind and after
 * each thumbnail layout.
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
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;

public class EpisodeTile extends LinearLayout {

	protected NetworkImageView thumbnail;
	protected TextView titleText;
	protected TextView descriptionText;
	protected TextView runtimeText;
	protected TextView extraInfoText;
	protected ImageView playButton;
	protected ImageView starButton;
	private TextView timeLeftText;
	private View progressView;
	private SMEpisode episode;
	private ImageView channelIcon;
	private TextView nameText;
	private final EpisodeLayoutChangeListener layoutListener = new EpisodeLayoutChangeListener(this);
	
	public EpisodeTile(Context context) {
		super(context);
		init(context,  null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		
		// Runs before the lookups and can be overridden, so a subclass's layout is already
		// inflated when the ids are resolved.
		inflateLayout(context);
		
		thumbnail = (NetworkImageView) findViewById(R.id.movie_tile_thumb);
		titleText = (TextView) findViewById(R.id.movie_tile_title_text);
		descriptionText = (TextView) findViewById(R.id.movie_tile_description_text);
		runtimeText = (TextView) findViewById(R.id.movie_tile_runtime_text);
		playButton = (ImageView) findViewById(R.id.movie_tile_play_button);
		starButton = (ImageView) findViewById(R.id.movie_tile_star_button);
		extraInfoText = (TextView) findViewById(R.id.movie_tile_extra_info_text);
		timeLeftText = (TextView) findViewById(R.id.movie_time_left);
		nameText = (TextView) findViewById(R.id.movie_tile_name_text);

		// A listener goes only on buttons that exist and are visible as inflated; a button hidden
		// in the XML gets none, even if it is shown later.
		if (playButton != null && playButton.getVisibility() == View.VISIBLE)
			playButton.setOnClickListener(new EpisodePlayClickListener(this));
		
		if (starButton != null && starButton.getVisibility() == View.VISIBLE)
			starButton.setOnClickListener(new EpisodeStarClickListener(this));
		
		channelIcon = (ImageView) findViewById(R.id.search_episode_title_channel_icon);
		
		progressView = findViewById(R.id.search_results_episode_progress);
		
	}
	
	/**
	 * The width is the thumbnail width times the progress, truncated to int, and the height is a
	 * fixed 4dp. For example, a 300px thumbnail at 0.5 gives 150px. This needs a bound episode,
	 * and before layout the width is 0, so the bar is empty.
	 */
	public void updateProgressWidth() {
		float progressWidth = thumbnail.getWidth()*episode.getProgress();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)progressWidth, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
							getResources().getDisplayMetrics()));
		progressView.setLayoutParams(params);
	}
	
	/**
	 * Inflates into the tile itself; SeriesTile overrides this to supply its own layouts.
	 */
	protected void inflateLayout(Context context) {

		LayoutInflater.from(context).inflate(
				AppContext.getInstance().useSearchLayout() ? R.layout.view_search_episode_tile
						: R.layout.view_list_episode_item,
				this);

	}
		
	public void bind(SMEpisode episode, com.android.volley.toolbox.ImageLoader imageLoader){
		
		this.episode = episode;
		// Setting both the minimum and maximum lines to 2 reserves two lines even for a short
		// title.
		if (episode.isStandalone()) {
			nameText.setVisibility(View.GONE);
			extraInfoText.setVisibility(View.GONE);
			titleText.setText(this.episode.getTitle());
			titleText.setMaxLines(2);
			titleText.setMinLines(2);
		}
		else {
			// The series name is cut before its first slash, so "Show/Extra" becomes "Show"; a
			// name without a slash is used whole.
			titleText.setText(this.episode.getSeriesName().indexOf("/") != -1?
					this.episode.getSeriesName().substring(0, this.episode.getSeriesName().indexOf("/")) :
						this.episode.getSeriesName());
			nameText.setVisibility(View.VISIBLE);
			extraInfoText.setVisibility(View.VISIBLE);
			titleText.setMaxLines(1);
			titleText.setMinLines(1);
			// The episode code is drawn bold in a fixed colour, followed by a space and the
			// episode title.
			extraInfoText.setText(
					Html.fromHtml(
						"<b><font color=\"#CCCCCC\">"+PlaybackHelper.formatEpisodeCode(this.episode)+"</font></b> "+this.episode.getTitle()));
		}
		// At bind time the thumbnail may not have its final width, so the progress bar is
		// recomputed after each layout, by one listener however often the tile is bound.
		thumbnail.removeOnLayoutChangeListener(layoutListener);
		thumbnail.addOnLayoutChangeListener(layoutListener); 
		descriptionText.setText(this.episode.getShortDescription());
		runtimeText.setText("Runtime "+PlaybackHelper.getDurationMinutes(this.episode)+" min, "+this.episode.getRating());
		thumbnail.setImageUrl(episode.getThumbnailUrl(), imageLoader);
		// Reset on every bind, so a star filled by addToWatchlist does not carry over to the next
		// episode.
		starButton.setImageResource(R.drawable.star_empty_small_invisible);
		// Show the "new" label or the days left until expiry
		if (episode.isNew()) {
			timeLeftText.setText(R.string.time_left_new);
			timeLeftText.setVisibility(View.VISIBLE);
			timeLeftText.setTextColor(getResources().getColor(R.color.movies_new_text_color));
		}
		else if (episode.getDaysUntilExpiry() != -1) {
			String expires;
			if (episode.getDaysUntilExpiry() > 1) {
				expires = getResources().getString(R.string.days_left_until_expires);
			}
			else {
				expires = getResources().getString(R.string.day_left_until_expires);
			}
			timeLeftText.setText(episode.getDaysUntilExpiry()+" "+expires);
			timeLeftText.setVisibility(View.VISIBLE);
			timeLeftText.setTextColor(getResources().getColor(R.color.movies_days_left_text_color));
		}
		else {
			// INVISIBLE keeps the label's space, so the rest of the tile does not shift.
			timeLeftText.setVisibility(View.INVISIBLE);
		}
		// Show channel icon
		if (channelIcon != null) {
			int logoResource = PlaybackHelper.getNetworkLogoSmall(episode.getChannel());
			// A result of -1 from the helper means the channel has no small logo, and the icon is
			// removed from the layout.
			if (logoResource != -1) {
				channelIcon.setVisibility(View.VISIBLE);
				channelIcon.setImageResource(logoResource);
				}
			else {
				channelIcon.setVisibility(View.GONE);
			}
		}
		// A direct pass is needed because a tile that is already laid out may not fire the
		// listener again.
		updateProgressWidth();

	}
	
	/**
	 * Plays the bound episode by its asset id; bind must have run first.
	 */
	protected void play() {
		PlaybackHelper.playEpisodeById(episode.getAssetId(), getContext());
	}


	protected void addToWatchlist() {
		starButton.setImageResource(R.drawable.star_fill_large_invisible);
		Toast.makeText(getContext(), "Added to watchlist", Toast.LENGTH_SHORT).show();
	}
	
	public SMEpisode getEpisode() {
		return episode;
	}

	public void setOnPlayClickListener(OnClickListener listener) {
	}

	public void setOnStarClickListener(OnClickListener listener) {
	}


}
