/*
 * A runnable that reports SEARCHING_TIMEOUT through the handler while no location is known.
 */
package com.lorvozo.smlib.model;

class SearchTimeoutTask implements Runnable {
	
	final LocationHandler locationHandler;
	
	SearchTimeoutTask(LocationHandler locationHandler) {
		this.locationHandler = locationHandler;
	}
	
	@Override
    public void run() {
        // Both conditions must hold: a known location or a disconnected client sends nothing.
        if (this.locationHandler.location == null
                && this.locationHandler.locationClient.isConnected()) {
        	this.locationHandler.dispatchState(LocationState.SEARCHING_TIMEOUT);
        }
    }
}
