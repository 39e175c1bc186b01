package com.lorvozo.smlib.model;

import android.location.Address;

import com.lorvozo.smlib.analytics.Logger;

/**
 * Maps a geocoded address to a state. Only a country name equal to "Canada" (ignoring case) is
 * allowed; the Geocoder is built with Locale.CANADA, so names come back in that locale. Every
 * other name, or none (an address at sea), gives WRONG_COUNTRY.
 */
class CountryCheckTask implements Runnable {
	
	final LocationHandler locationHandler; 
	private final Address address;
	
	CountryCheckTask(LocationHandler locationHandler, Address address) {
		this.locationHandler = locationHandler;
		this.address = address;
	}
	
	
	@Override
	public void run() {

		LocationState resultState = LocationState.WRONG_COUNTRY;
		String geoGetCountryName = this.address.getCountryName();

		Logger.debug("LocationHandler", "geoGetCountryName: " + geoGetCountryName);
		
		boolean isCanada = "Canada".equalsIgnoreCase(geoGetCountryName);
		if (isCanada) {
			resultState = LocationState.ALLOWED_COUNTRY;
		}

		this.locationHandler.dispatchState(resultState);
	}

}
