/*
 * Gives every browse page the image loader held by the AppContext singleton, and tags the page
 * with the PageFragment interface.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smlib.app.AppContext;

/**
 * Base of the browse pages: a fragment page with the application's image loader.
 */
public class SMTweenBaseFragment extends Fragment implements PageFragment {

    protected ImageLoader getImageLoader() {
        return AppContext.getInstance().getImageLoader();
    }
}
