package com.lorvozo.smtemplateapptween.activities;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;

/**
 * The template's name for the app's main screen, where a user whose session ended is sent: the
 * app's browse screen.
 */
public class MainActivity extends MovieCentralBrowseVideosActivity {
}
