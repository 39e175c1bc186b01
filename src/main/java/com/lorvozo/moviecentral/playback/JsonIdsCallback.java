/*
 * Receives the body of a request started by loadIdsInto, appends the parsed ids to the caller's
 * list, then tells cache listeners that data changed.
 */
package com.lorvozo.moviecentral.playback;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.model.request.HttpResponseListener;

import java.util.List;

class JsonIdsCallback implements HttpResponseListener {

	private final List list;

	JsonIdsCallback(List list) {this.list = list;}

	@Override public void onResponse(String responseBody) {
		PlaybackHelper.parseJsonIds(responseBody, list);
		MovieCentralCacheManager.getInstance().notifyListeners();
	}

}
