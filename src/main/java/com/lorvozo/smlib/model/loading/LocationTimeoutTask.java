/*
 * Runnable that BaseDataLoader posts with a delay to bound the location check.
 */
package com.lorvozo.smlib.model.loading;

/**
 * Fires when the location check has waited long enough.
 */
class LocationTimeoutTask implements Runnable {

    private final BaseDataLoader loader;

    LocationTimeoutTask(BaseDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // onLocationTimeout does nothing if a location answer has already arrived.
        this.loader.onLocationTimeout();
    }
}
