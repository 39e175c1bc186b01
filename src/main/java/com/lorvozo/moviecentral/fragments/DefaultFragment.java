/*
 * Leaves the base default fragment's view-configuration step empty.
 */
package com.lorvozo.moviecentral.fragments;

import com.lorvozo.smtemplateapptween.fragments.BaseDefaultFragment;

public class DefaultFragment extends BaseDefaultFragment {

	@Override
	protected void configureView() {
		// do nothing
	}

}
