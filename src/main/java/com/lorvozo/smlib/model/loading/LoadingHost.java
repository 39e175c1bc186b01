/*
 * Callbacks through which BaseDataLoader reports the outcomes of the start sequence to the screen.
 */
package com.lorvozo.smlib.model.loading;

/**
 * The screen a data loader reports to: failures, the location outcome and the end of loading.
 */
public interface LoadingHost {

    /** No network (0) or no usable config (1). */
    void onLoadFailed(int reason);

    /** The device is outside the allowed country. */
    void onWrongCountry();

    /** No location could be found. */
    void onNoLocation();

    /**
     * Called by finishLoading.
     */
    void onLoadingFinished();
}
