/*
 * Calls requestLayout on its ImageViewEx when run, so a posted resize takes effect on a later pass
 * of the UI thread.
 */
package com.lorvozo.templateapp.view;

/**
 * Posted by ImageViewEx.resetSize to request a new layout.
 */
class RequestLayoutRunnable implements Runnable
{
	final ImageViewEx view;

	RequestLayoutRunnable(ImageViewEx view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.requestLayout();
	}
}
