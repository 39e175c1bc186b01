/*
 * Callbacks that receive the country check result: allowed, wrong or timed out.
 */
package com.lorvozo.smlib.model;

public interface LocationStateListener {
    
	public void onAllowedCountry();
	
	public void onWrongCountry();
	
	public void onSearchingTimeout();
}
