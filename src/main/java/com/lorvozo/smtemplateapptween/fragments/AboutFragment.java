/*
 * Inflates the about layout and points its two WebViews at URLs taken from the shared AppMetadata,
 * one for the about text and one for the licence. Both loads start on every view creation, so
 * AppContext's metadata must be set before this screen is shown.
 */
package com.lorvozo.smtemplateapptween.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.config.AppMetadata;
import com.lorvozo.smtemplateapptween.R;

/**
 * The info screen's content on phones: the about and licence pages of the content service.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        AppMetadata appMetadata = AppContext.getInstance().getAppMetadata();
        ((WebView) rootView.findViewById(R.id.about_webview)).loadUrl(appMetadata.getAboutContent());
        ((WebView) rootView.findViewById(R.id.license_webview)).loadUrl(appMetadata.getLicenseContent());
        return rootView;
    }
}
