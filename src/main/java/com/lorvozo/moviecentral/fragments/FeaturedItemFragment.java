/*
 * Shows one featured page: background image, title, year, genre, short description, a network
 * logo, and play and watch-list buttons. The page's FeaturedDetails link and action type are
 * resolved through MovieCentralCacheManager into a cached title, which drives the logo, the play
 * button and the screen a tap opens. PlayClickListener and ContainerClickListener call back into
 * playEpisode, openDetail and buildTrackingLabel, while the watch-list button only shows a toast.
 * Views are found in onCreateView and filled in onResume, and a FeaturedItemDataListener stays
 * registered while the view exists.
 */
package com.lorvozo.moviecentral.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.EpisodeStore;
import com.lorvozo.smlib.model.FeaturedDetails;
import com.lorvozo.smlib.model.FeaturedItem;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.SMTitle;
import com.lorvozo.templateapp.view.TextViewEx;

public class FeaturedItemFragment extends Fragment {

  private LinearLayout mainLayout;
  private ImageView playButton;
  private ImageView watchListButton;
  private ImageView channelLogo;
  /**
   * Package-visible so FeaturedItemDataListener can check it; null on a page recreated by the
   * system until onCreateView takes it from the featured list.
   */
  FeaturedItem item = null;
  private TextViewEx titleView;
  private TextViewEx yearView;
  private TextViewEx genreView;
  private TextViewEx shortDescView;
  /**
   * Zero-based index of this page in the featured list, always reread from the num argument in
   * onCreateView.
   */
  private int position;
  private View rootView;
  private FeaturedItemDataListener dataListener;

  /**
   * The item is kept in a field; only the position goes into the arguments bundle, and a page the
   * system recreates takes its item from the featured list at that position.
   */
  public static Fragment newInstance(int num, FeaturedItem featuredItem) {
    FeaturedItemFragment fragment = new FeaturedItemFragment();
    fragment.position = num;
    fragment.item = featuredItem;
    Bundle args = new Bundle();
    args.putInt("num", num);
    fragment.setArguments(args);
    return fragment;
  }
  
  /**
   * The last path segment of the link is the id and the action type picks the lookup: MovieDetail
   * and EpisodeDetail both use getEpisodeById, SeriesDetail uses the category series map, so
   * segment 42 with SeriesDetail returns the map entry under 42. An empty or missing id, or any
   * other action type such as Url, gives null.
   */
  private SMTitle resolveItem(FeaturedDetails details) {
    SMTitle featuredItem = null;
    String id = Uri.parse(details.getLink()).getLastPathSegment();
    if (id != null && !id.isEmpty()) {
      if ("MovieDetail".equals(details.getActionType())) {
        featuredItem = MovieCentralCacheManager.getInstance().getEpisodeById(id);
      } else if ("EpisodeDetail".equals(details.getActionType())) {
        featuredItem = MovieCentralCacheManager.getInstance().getEpisodeById(id);
      } else if ("SeriesDetail".equals(details.getActionType())) {
        featuredItem = (SMTitle) MovieCentralCacheManager.getInstance().getCategorySeriesMap().get(id);
      }
    }
    
    return featuredItem;
  }
  
  /**
   * Shows the large network logo for the resolved title, or removes the logo from the layout when
   * the helper returns -1; mainLayout is invalidated so the change is redrawn.
   */
  final void updateChannelLogo() {
    SMTitle featuredItem = resolveItem(item.getDetails());
    int logoId = PlaybackHelper.getNetworkLogoLarge(featuredItem);
    if (logoId != -1) {
      channelLogo.setVisibility(View.VISIBLE);
      channelLogo.setImageResource(logoId);
    } else {
      channelLogo.setVisibility(View.GONE);
    }
    mainLayout.invalidate();
  }
  

  public static void attachToPager(FeaturedFragment listener) {
  }

  /**
   * Plays the resolved title by its id; when resolution gives null, as for a Url item, the tap
   * does nothing.
   */
  final void playEpisode() {
    SMEpisode featuredItem = (SMEpisode)resolveItem(item.getDetails());
    if (featuredItem != null) {
      PlaybackHelper.playEpisodeById(featuredItem.getId(), getActivity());
    }
  }

  /**
   * Opens the screen for the action type: a movie by its index in the cache's movie list, an
   * episode by its series and episode ids, a series by the id of the series found for the title's
   * series id, and a Url through an ACTION_VIEW intent on the link. Other action types and null
   * resolutions do nothing.
   */
  final void openDetail() {
    String action = item.getDetails().getActionType();
    SMTitle featuredItem = resolveItem(item.getDetails());
    if (action.equals("MovieDetail")) {
      if (featuredItem != null) {
        int index = MovieCentralCacheManager.getInstance().getMovieIndex(featuredItem.getId());
        MovieLauncher.openMovie(getActivity(), index);
      }
    } else if (action.equals("EpisodeDetail")) {
      if (featuredItem != null) {
        MovieLauncher.openEpisode(getActivity(), featuredItem.getSeriesId(), featuredItem.getId());
      }
    } else if (action.equals("SeriesDetail")) {
      if (featuredItem != null) {
        SMSeries feedSeries = MovieCentralCacheManager.getInstance().findSeriesById(featuredItem.getSeriesId());
        MovieLauncher.openSeries(getActivity(), feedSeries.getId());
      }
    } else if (action.equals("Url")) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDetails().getLink()));
      startActivity(intent);
    }
  }

  private void bindPlayButton() {
    playButton.setOnClickListener(new PlayClickListener(this));
  }

  private void bindWatchListButton() {
    watchListButton.setOnClickListener(new AddToContentListener(this));
  }

  private void bindContainerClick() {
    mainLayout.setOnClickListener(new ContainerClickListener(this));
  }
  
  final String buildTrackingLabel() {
    // Title and 1-based position joined by a comma: the page at position 2 titled Heist gives
    // "Heist,3".
    return String.format("%s,%s", item.getDetails().getTitle(), position + 1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_featured, container, false);
    position = getArguments().getInt("num");
    if (item == null) {
      item = (FeaturedItem) EpisodeStore.getInstance().getFeaturedItems().get(position);
    }

    yearView = (TextViewEx) rootView.findViewById(R.id.year);
    genreView = (TextViewEx) rootView.findViewById(R.id.genre);
    shortDescView = (TextViewEx) rootView.findViewById(R.id.shortDesc);
    titleView = (TextViewEx) rootView.findViewById(R.id.title);
    mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
    playButton = (ImageView) rootView.findViewById(R.id.play);
    watchListButton = (ImageView) rootView.findViewById(R.id.watchList);
    channelLogo = (ImageView) rootView.findViewById(R.id.featured_channel_logo);

    ImageView chevron = (ImageView) rootView.findViewById(R.id.chevron);
    // Always hidden, but still used below as the anchor the left panel sits above.
    chevron.setVisibility(View.INVISIBLE);

    bindPlayButton();
    bindWatchListButton();
    bindContainerClick();

    if (item != null && item.getDetails() != null) {
      mainLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), item.getDetails().getImage()));
      // if series or URL style - hide the right-hand panel and the separator.
      if (item.getDetails().getActionType().equals("SeriesDetail") || item.getDetails().getActionType().equals("Url")) {
        RelativeLayout right = (RelativeLayout) rootView.findViewById(R.id.right);
        right.setVisibility(View.GONE);
        View separatorLine = rootView.findViewById(R.id.separator);
        separatorLine.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout left = (LinearLayout) rootView.findViewById(R.id.left);

        // Once the right panel is gone, the left panel is moved to the parent's right edge and
        // above the chevron.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, left.getId());
        lp.addRule(RelativeLayout.ABOVE, chevron.getId());        
        left.setLayoutParams(lp);
      }
    }

    // The logo is refreshed whenever featured data changes, while the page has its view.
    MovieCentralCacheManager.getInstance().addListener(dataListener = new FeaturedItemDataListener(this));

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with addListener in onCreateView, so a destroyed view no longer gets logo updates.
    MovieCentralCacheManager.getInstance().removeListener(dataListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Relies on onCreateView having set item and the views; the logo is refreshed each time the
    // page resumes.
    updateChannelLogo();

    // Populate the feature layout.
    String year = item.getDetails().getYear();
    // A comma is appended, so year 2010 shows as "2010,"; a null or empty year is hidden below.
    yearView.setText(year + ",");
    String genre = item.getDetails().getGenre();
    genreView.setText(genre);
    shortDescView.setText(item.getDetails().getShortDescription());
    titleView.setText(item.getDetails().getTitle());

    Bitmap backgroundImage = item.getDetails().getImage();
    
    // When the details carry no bitmap, one cached under the title is loaded instead.
    if (backgroundImage == null) {
      backgroundImage = MovieCentralCacheManager.loadCachedBitmap(item.getDetails().getTitle(), getActivity());
    }
    // This replaces the background set in onCreateView.
    mainLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundImage));

    if (year == null || year.equals("")) {
      yearView.setVisibility(View.GONE);
    }
    if (genre == null || genre.equals("")) {
      genreView.setVisibility(View.GONE);
    }

    // hide both labels if they are blank.
    if ((year == null || year.equals("")) && (genre == null || genre.equals(""))) {
      LinearLayout genreAndYear = (LinearLayout) rootView.findViewById(R.id.genreYearLayout);
      genreAndYear.setVisibility(View.GONE);
    }
  }
}
