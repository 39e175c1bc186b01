/*
 * Shows an ItemView as a tile whose poster can flip to an info panel. The info and close buttons
 * start the first half of a flip. When that half ends, onAnimationEnd toggles the panel's
 * visibility and starts the second half. setTileModel fills the texts, buttons and time-left label
 * and undoes see-more mode, loadPoster fetches the image, and showSeeMore turns the tile into a
 * text-only cell. The progress bar below the thumbnail is sized from the model's progress at bind
 * and after each thumbnail layout.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.views.sectioned.ItemView;
import com.lorvozo.smlib.analytics.ImageLoadHelper;

public class MovieTile extends LinearLayout implements Animation.AnimationListener {

	private NetworkImageView thumbnail;
	protected TextView titleText;
	protected TextView descriptionText;
	protected TextView runtimeText;
	protected TextView extraInfoText;
	protected ImageView playButton;
	protected ImageView starButton;
	private FrameLayout infoPanel;
	private View progressView;
	private ItemView tileModel;
	private Animation toMiddleAnim;
	private Animation fromMiddleAnim;
	private ImageView infoButton;
	private View posterWrapper;
	private ImageView closeButton;
	private TextView seeMoreText;
	private TextView noPosterTitleText;
	private TextView timeLeftText;
	private final MovieTileLayoutChangeListener layoutListener = new MovieTileLayoutChangeListener(this);
	
	public MovieTile(Context context) {
		super(context);
		init(context,  null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		
		LayoutInflater.from(context).inflate(R.layout.view_movie_tile, this);
		toMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.to_middle);
		fromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.from_middle);
		infoButton = (ImageView) findViewById(R.id.movie_tile_info_button);
		posterWrapper = findViewById(R.id.movie_tile_poster_wrapper);
		infoButton.setOnClickListener(new MovieTileInfoClickListener(this));
		// Only the first half has a listener; onAnimationEnd chains the second half from its end.
		toMiddleAnim.setAnimationListener(this);
		closeButton = (ImageView) findViewById(R.id.movie_tile_close_button);
		closeButton.setOnClickListener(new MovieTileCloseClickListener(this));
		
		thumbnail = (NetworkImageView) findViewById(R.id.movie_tile_thumb);
		infoPanel = (FrameLayout) findViewById(R.id.movie_tile_info_panel);
		titleText = (TextView) findViewById(R.id.movie_tile_title_text);
		descriptionText = (TextView) findViewById(R.id.movie_tile_description_text);
		runtimeText = (TextView) findViewById(R.id.movie_tile_runtime_text);
		playButton = (ImageView) findViewById(R.id.movie_tile_play_button);
		starButton = (ImageView) findViewById(R.id.movie_tile_star_button);
		extraInfoText = (TextView) findViewById(R.id.movie_tile_extra_info_text);
		seeMoreText = (TextView) findViewById(R.id.movie_tile_see_more_text);
		timeLeftText = (TextView) findViewById(R.id.movie_tile_time_left);
		progressView = findViewById(R.id.movie_tile_progress);
		noPosterTitleText = (TextView) findViewById(R.id.movie_tile_title_no_poster_text);

	}
	
	/**
	 * The width is the thumbnail width times the model's progress, truncated, and the height is a
	 * fixed 4dp. For example, 200px at 0.25 gives 50px. setTileModel must have run first.
	 */
	final void updateProgressWidth() {
		float progressWidth = thumbnail.getWidth()*tileModel.getProgress();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)progressWidth, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
							getResources().getDisplayMetrics()));
		progressView.setLayoutParams(params);
	}
	
	public void collapseTile() {
		// Clearing first drops a flip that is still running, so a repeated tap restarts from the
		// first half.
		posterWrapper.clearAnimation();
		posterWrapper.setAnimation(toMiddleAnim);
		posterWrapper.startAnimation(toMiddleAnim);
	}
	
	public void loadPoster(String url, com.android.volley.toolbox.ImageLoader imageLoader){
		
		thumbnail.setDefaultImageResId(R.drawable.poster_image_holder);
		// An empty URL leaves visible the text title that setTileModel showed in place of a
		// poster; url must not be null.
		if (!url.isEmpty()) {
			noPosterTitleText.setVisibility(View.GONE);
		}
		ImageLoadHelper.loadImage(imageLoader, thumbnail, url);
	}
	
	public void hideInfoPanel() {
		infoPanel.setVisibility(View.GONE);
	}
	
	public void expandTile() {
		// Runs the same sequence as collapseTile; which way the panel goes depends only on its
		// visibility when the first half ends.
		posterWrapper.clearAnimation();
		posterWrapper.setAnimation(toMiddleAnim);
		posterWrapper.startAnimation(toMiddleAnim);
	}
	
	public void showSeeMore() {
		// Makes the tile a text-only cell; setTileModel later restores the info button and
		// thumbnail and hides the label again.
		infoButton.setVisibility(View.GONE);
		thumbnail.setVisibility(View.GONE);
		seeMoreText.setVisibility(View.VISIBLE);
	}

	public ItemView getTileModel() {
		return tileModel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// Flip the info panel at the midpoint, then play the second half
		if (animation == toMiddleAnim) {
			// Toggling rather than setting lets one sequence both open a closed panel and close an
			// open one.
			infoPanel.setVisibility(infoPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			posterWrapper.clearAnimation();
			posterWrapper.setAnimation(fromMiddleAnim);
			posterWrapper.startAnimation(fromMiddleAnim);
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void setExpandLabel(String label) {
		seeMoreText.setText(label);		
	}

	public void setOnInfoClickListener(OnClickListener listener) {
		// Replaces the MovieTileInfoClickListener set in init, so the built-in flip no longer runs
		// on that tap.
		infoButton.setOnClickListener(listener);
		
	}

	/**
	 * init sets no listener on the play or star button; callers attach theirs through these
	 * setters.
	 */
	public void setOnPlayClickListener(OnClickListener listener) {
		playButton.setOnClickListener(listener);	
	}

	public void setOnStarClickListener(OnClickListener listener) {
		starButton.setOnClickListener(listener);
		
	}

	/**
	 * Resets the per-item state first (see-more mode, poster title, time label) so a reused tile
	 * keeps nothing from its last model.
	 */
	public void setTileModel(ItemView tileModel) {
		this.tileModel = tileModel;
		titleText.setText(this.tileModel.getTitle());
		noPosterTitleText.setText(tileModel.getTitle());
		noPosterTitleText.setVisibility(View.VISIBLE);
		descriptionText.setText(this.tileModel.getOverview());
		runtimeText.setText(this.tileModel.getDetails());
		infoButton.setVisibility(View.VISIBLE);
		thumbnail.setVisibility(View.VISIBLE);
		seeMoreText.setVisibility(View.GONE);
		// Stays INVISIBLE unless the model is flagged or its days until expiry are not -1. Above 1 uses the
		// plural string; 0 or 1 uses the singular.
		timeLeftText.setVisibility(View.INVISIBLE);
		// Play shows only for episodes and the star only for highlighted models; GONE also removes
		// their space.
		playButton.setVisibility(this.tileModel.isEpisode() ? View.VISIBLE : View.GONE);
		starButton.setVisibility(this.tileModel.isHighlighted() ? View.VISIBLE : View.GONE);
		if (this.tileModel.isFlagged()) {
			timeLeftText.setText(R.string.time_left_new);
			timeLeftText.setVisibility(View.VISIBLE);
			timeLeftText.setTextColor(getResources().getColor(R.color.movies_new_text_color));
		}
		else if (this.tileModel.getDaysUntilExpiry() != -1) {
			String expires;
			if (this.tileModel.getDaysUntilExpiry() > 1) {
				expires = getResources().getString(R.string.days_left_until_expires);
			}
			else {
				expires = getResources().getString(R.string.day_left_until_expires);
			}
			timeLeftText.setText(this.tileModel.getDaysUntilExpiry()+" "+expires);
			timeLeftText.setVisibility(View.VISIBLE);
			timeLeftText.setTextColor(getResources().getColor(R.color.movies_days_left_text_color));
		}
		// getFooter must not return null; an empty footer removes the row.
		if (this.tileModel.getFooter().isEmpty()) {
			extraInfoText.setVisibility(View.GONE);
		}
		else {
			extraInfoText.setVisibility(View.VISIBLE);
			extraInfoText.setText(this.tileModel.getFooter());
		}
		// The progress bar is computed now and again after each thumbnail layout, because the
		// width can still be 0 here. The one listener is re-added, so binds do not pile them up.
		thumbnail.removeOnLayoutChangeListener(layoutListener);
		thumbnail.addOnLayoutChangeListener(layoutListener); 
		
		// Sized now as well, since a tile that is already laid out may not fire the listener
		// again.
		updateProgressWidth();
	}

}
