package com.lorvozo.smtemplateapptween.fragments;

/**
 * One page of the template episode screen; told when it becomes the page shown.
 */
public class EpisodePageFragment extends SMTweenBaseFragment {

    /**
     * The page became the one shown. A page that shows something live overrides this.
     */
    public void onPageShown() {
    }
}
