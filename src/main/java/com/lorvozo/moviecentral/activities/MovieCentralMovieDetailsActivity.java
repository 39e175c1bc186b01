/*
 * Shows one movie, picked from the cached episode list by the position in the launching intent. It
 * binds title, poster, metadata and action icons, then fills up to two rows of related-movie tiles
 * that share the movie's first genre. Playback results arrive in onActivityResult, which redraws
 * the watch progress bar and the minutes-left text. onResume and login state changes show or hide
 * the sign-in button.
 */
package com.lorvozo.moviecentral.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.MovieTitleComparator;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.MovieTile;
import com.lorvozo.moviecentral.views.sectioned.EpisodeItem;
import com.lorvozo.smlib.analytics.ImageLoadHelper;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMMediaContent;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every view field is assigned in bindMovie, so the methods that use them must run after
 * setupActivity.
 */
public class MovieCentralMovieDetailsActivity extends MovieCentralBaseActivity {
	
	private TextView minutesLeftView;
	
	private TextView titleView;
	
	/**
	 * Twelve spaces put in front of the movies title on large screens.
	 */
	private final String titlePadding = "            ";
	
	/**
	 * The movie being shown, taken from the cache list by position. Progress, play and share all
	 * read from it.
	 */
	private SMEpisode movie; 
	
	private View progressView;
	
	private NetworkImageView thumbView;
	
	private ImageView starIcon;
	
	private MovieTile currentTile;
	
	/**
	 * Uses the bound title text, so this requires bindMovie to have run.
	 */
	@Override
	protected String getShareTitle() {
		return titleView.getText().toString();
	}

	@Override
	protected void setupActivity(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_moviecentral_movie_details);
		
		Intent intent = getIntent();
		// When the extra is missing, the position defaults to 0, which is the first cached
		// episode.
		int position = intent.getIntExtra("MOVIE_POSITION", 0);
		// The position indexes getAllEpisodes directly, so it must be within that list's size.
		movie = (SMEpisode) MovieCentralCacheManager.getInstance().getAllEpisodes().get(position);
		
		// The page name is "movies/" plus the title, for example "movies/Heat".
		TrackerHelper.trackPage("movies/" + movie.getTitle());
		
		if (AppContext.getInstance().isLargeScreen()) {
			getActionBar().setTitle(titlePadding + getString(R.string.movies));
		}
		
		bindMovie(movie);
	}
	
	private void bindMovie(SMEpisode movie) {
		titleView = (TextView) findViewById(R.id.movie_details_title);
		titleView.setText(movie.getTitle());
		
		NetworkImageView poster = (NetworkImageView) findViewById(R.id.movie_details_poster);
		ImageLoader imageLoader = ((AppContext) getApplication()).getImageLoader();
		// A null or empty poster URL falls back to the placeholder drawable instead of a network
		// load.
		if (movie.getPosterUrl() != null && !movie.getPosterUrl().isEmpty()) {
			ImageLoadHelper.loadImage(imageLoader, poster, movie.getPosterUrl());
		} else {
			poster.setDefaultImageResId(R.drawable.poster_image_holder);
		}
		
		progressView = findViewById(R.id.movie_details_progress);
		
		thumbView = (NetworkImageView) findViewById(R.id.movie_details_thumb);
		thumbView.setImageUrl(movie.getThumbnailUrl(), imageLoader);

		// updateProgress scales the bar by this view's width, which is zero until layout has
		// happened.
		thumbView.addOnLayoutChangeListener(new ThumbLayoutChangeListener(this));
		
		ImageView playIcon = (ImageView) findViewById(R.id.movie_details_play_icon);
		playIcon.setOnClickListener(new MovieDetailsPlayListener(this));
		
		starIcon = (ImageView) findViewById(R.id.movie_details_star_icon);
		starIcon.setOnClickListener(new MovieDetailsStarListener(this));
		
		TextView yearView = (TextView) findViewById(R.id.movie_details_year);
		// The air date is taken as epoch milliseconds. Only the year of that day's start is shown.
		Date date = new Date(movie.getAirDate());
		Calendar cal = Utils.startOfDay(date);
		yearView.setText(String.valueOf(cal.get(Calendar.YEAR)));
		
		TextView genreView = (TextView) findViewById(R.id.movie_details_genre);
		// Takes the first entry of the comma-separated genre list, strips its outer characters,
		// and shows it in bold white HTML.
		genreView.setText(Html.fromHtml(new StringBuilder().append("<b><font color=\"#FFFFFF\">").append(PlaybackHelper.stripOuterChars((String) PlaybackHelper.splitCommaList(movie.getGenres()).get(0))).append("</font></b> ").toString()));
		
		TextView runtimeView = (TextView) findViewById(R.id.movie_details_runtime);
		// The value comes from PlaybackHelper.getDurationMinutes, for example "Runtime: 104 min".
		runtimeView.setText(new StringBuilder().append("Runtime: ").append(PlaybackHelper.getDurationMinutes(movie)).append(" min").toString());
		
		TextView ratedView = (TextView) findViewById(R.id.movie_details_rated);
		// The rating is upper-cased with the device's default locale.
		ratedView.setText(new StringBuilder().append("Rated: ").append(movie.getRating().toUpperCase(Locale.getDefault())).toString());
		
		TextView directorView = (TextView) findViewById(R.id.movie_details_director);
		// With no director, the view keeps its layout text.
		if (movie.getDirector() != null) {
			directorView.setText(Html.fromHtml(new StringBuilder().append("<b><font color=\"#FFFFFF\">").append("Director:").append("</font></b> ").append(movie.getDirector()).toString()));
		}
		
		TextView castView = (TextView) findViewById(R.id.movie_details_cast);
		castView.setText(PlaybackHelper.buildCastText(movie));
		
		final TextView descriptionView = (TextView) findViewById(R.id.movie_details_description);
		descriptionView.setText(movie.getDescription());

		TextView seeMoreButton = (TextView) findViewById(R.id.movie_details_more_info_button);
		seeMoreButton.setOnClickListener(new MovieDetailsInfoToggleListener(this, descriptionView, seeMoreButton));
		
		TextView loginButton = (TextView) findViewById(R.id.movie_details_login_to_watch_button);
		// Hides the sign-in button for a logged-in user. onResume repeats this check both ways.
		if (UserSession.getInstance().isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
		}
		loginButton.setOnClickListener(new MovieDetailsSignInListener(this));
		
		minutesLeftView = (TextView) findViewById(R.id.movie_details_minutes_left);
		
		// Related tiles are built last, reusing the same image loader.
		loadRelatedMovies(movie, imageLoader);	
	}
	
	/**
	 * Add the tiles for a row
	 * @return The next index to be processed
	 */
	private int addTileRow(LinearLayout row, List<SMEpisode> relatedMovies, int startIndex, ImageLoader imageLoader, LinearLayout.LayoutParams params, int endIndex) {
		
		// Add the tiles for this row
		for (; startIndex < endIndex; startIndex++) {
			// If we have a movie for this index
			if (relatedMovies.size() > startIndex) {
				// endIndex is exclusive, not a count. With 4 columns, row one fills
				// indices 0-3 and row two fills 4-7. Indices past the end of the list get
				// placeholder tiles so that both rows keep the same widths.
				row.addView(createTile(row, relatedMovies.get(startIndex), imageLoader), params);
			} else {
				// A null movie gives an invisible placeholder tile.
				row.addView(createTile(row, null, imageLoader), params);
			}

		}
		
		// Returns the first unused index, which equals endIndex, so the caller can start the next
		// row there.
		return startIndex;
	}
	
	/**
	 * Each real tile gets an EpisodeItem model and click, play and info listeners that hold this
	 * activity.
	 */
	private View createTile(LinearLayout row, SMEpisode movie, ImageLoader imageLoader) {
		MovieTile tile = new MovieTile(row.getContext());
		
		if (movie != null) {
			final EpisodeItem tileModel = new EpisodeItem(movie);
			
			tile.setTileModel(tileModel);
			tile.loadPoster(movie.getPosterUrl(), imageLoader);
			tile.setOnClickListener(new MovieDetailsTileClickListener(this, tileModel));
			tile.setOnPlayClickListener(new MovieDetailsTilePlayListener(this, movie));
			tile.setOnInfoClickListener(new MovieDetailsViewListener(this, tile));
		} else {
			// Need to set to invisible so it maintains layout
			tile.setVisibility(View.INVISIBLE);
		}
		
		return tile;
	}
	
	/**
	 * Filters the cache by the movie's first genre, drops the movie itself, and sorts by title
	 * into at most 2 × columns tiles. For example, with 4 columns and 6 related movies, row one
	 * gets indices 0–3, and row two gets 4–5 plus two invisible placeholders.
	 */
	private void loadRelatedMovies(SMEpisode movie, ImageLoader imageLoader) {

		List<SMEpisode> allMovies = MovieCentralCacheManager.getInstance().getAllEpisodes();
		// Filter them by genre
		List<SMEpisode> relatedMovies = PlaybackHelper.filterByGroup(allMovies, PlaybackHelper.stripOuterChars((String) PlaybackHelper.splitCommaList(movie.getGenres()).get(0)));
		
		// A movie is always related to itself - so if only 1 movie we want to show everything
		if (relatedMovies.size() == 1) {
			// A new ArrayList copies the cache list, so the removal and sort below change only the
			// copy.
			relatedMovies = new ArrayList<SMEpisode>(MovieCentralCacheManager.getInstance().getAllEpisodes());
		}
		
		// The movie is removed after the size check, so a lone genre match still leads to the full
		// list.
		removeEpisode(relatedMovies, movie);
		
		// MovieTitleComparator sets the tile order.
		Collections.sort(relatedMovies, new MovieTitleComparator());
		
		LinearLayout row1 = (LinearLayout) findViewById(R.id.movie_details_related_movies_row1);
		LinearLayout row2 = (LinearLayout) findViewById(R.id.movie_details_related_movies_row2);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The column count comes from a resource, so it can differ by screen configuration.
		int columns = getResources().getInteger(R.integer.row_column_num);
		
		// All tiles share these params: a right margin of 16 and equal weight, so each row splits
		// its width evenly.
		params.setMargins(0,0,16,0);
		params.weight = 1;
		
		// Stays 0 when no related movies exist, and then both rows stay empty.
		int nextIndex = 0;
		
		// Even one related movie fills the whole first row, padded with invisible tiles.
		if (relatedMovies.size() > 0) {
			nextIndex = addTileRow(row1, relatedMovies, 0, imageLoader, params, columns);
		}
		
		// If we have more than one row of movies, we need the second row
		if (relatedMovies.size() > columns) {
			// Row two shows indices columns up to 2 × columns. Any related movies after that are
			// not shown.
			addTileRow(row2, relatedMovies, nextIndex, imageLoader, params, (2 * columns));
		}

	}
	
	/**
	 * Matches by reference (==), not equals, and removes only the first match.
	 */
	private void removeEpisode(List<SMEpisode> episodes, SMEpisode episode) {
		for (int i = 0; i < episodes.size(); i++) {
			SMEpisode next = episodes.get(i);
			if (next == episode) {
				episodes.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Swaps the large star between filled and empty images.
	 */
	private void setStarred(boolean starred) {
		starIcon.setImageResource((starred ? R.drawable.star_fill_large_invisible : R.drawable.star_empty_large_invisible));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		shareItem.setVisible(true);
		return true;
	}
	
	/**
	 * Before the new tile is stored, the previous current tile's info panel is hidden.
	 */
	protected void setCurrentTile(MovieTile tile) {
		if (currentTile != null) {
			currentTile.hideInfoPanel();
		}
		currentTile = tile;
	}
	
	/**
	 * Calls onResume directly so the sign-in button matches the new login state.
	 */
	@Override
	public void onLoginStateChanged(boolean sessionEnded) {
		super.onLoginStateChanged(sessionEnded);
		onResume();
	}
	
	/**
	 * Draws a bar 6dp tall whose width is the thumb width times progress. For example, 300 px ×
	 * 0.4 gives 120 px. It also shows the minutes left.
	 */
	public void updateProgress() {
		float progress = movie.getProgress();
		int width = (int)(thumbView.getWidth() * progress);
		progressView.setLayoutParams(new LinearLayout.LayoutParams(width, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())));

		// The duration of the first media content is read as seconds and divided by 60, so 5400
		// becomes 90 minutes.
		int duration = (int)((SMMediaContent) movie.getMediaContents().get(0)).getDuration() / 60; // Seconds
		int timeViewed = (int)movie.getPlayheadPosition() / (60 * 1000); // Milliseconds
		
		int minutesLeft = duration - timeViewed;
		// The text is written only when some progress exists. Otherwise the view keeps its earlier
		// text. For example, 90 − 30 gives "60m left".
		if (progress > 0) {
			minutesLeftView.setText(String.valueOf(minutesLeft) + "m left");
		}	
	}
	
	/**
	 * Fills the star and shows a toast. No other action happens here.
	 */
	protected void addToMyContent() {
		setStarred(true);
		Toast.makeText(getApplicationContext(), "Add to my content", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Starts playback by asset id. The result comes back through onActivityResult.
	 */
	protected void playMovie() {
		PlaybackHelper.playEpisodeById(movie.getAssetId(), this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlaybackHelper.handleActivityResult(requestCode, resultCode, data, this);
		// After playback returns, the progress bar and minutes left are redrawn from the movie's
		// updated values.
		updateProgress();
	}
	
	/**
	 * Looks up the sign-in button again and sets it visible or gone, so it matches the session
	 * after a login elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TextView loginButton = (TextView) findViewById(R.id.movie_details_login_to_watch_button);
		if (UserSession.getInstance().isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
		}
	}	
}
