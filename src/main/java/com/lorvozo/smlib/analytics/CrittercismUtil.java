/*
 * Reports the app to Crittercism crash reporting, and does nothing when the configured app id is
 * empty. initialize sets up a delayed app-load report and starts network location updates.
 * sendAppLoad later sets the user name and metadata, sends the delayed load and stops those
 * updates. The static listener is the state shared between these two calls.
 */
package com.lorvozo.smlib.analytics;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.UserSession;

import org.json.JSONObject;

public class CrittercismUtil {

	/**
	 * Set by requestNetworkLocation and cleared by sendAppLoad; it is null when no location
	 * updates have been requested or after they were removed.
	 */
	private static NoOpLocationListener mlocListener;

	public static void initialize(){
		String crittercismAppID = AppContext.getInstance().getConfig().getCrittercismAppId();
		if(!TextUtils.isEmpty(crittercismAppID)){
			CrittercismConfig config = new CrittercismConfig();
	        // Holds back the app-load report until sendAppLoad calls sendAppLoadData, so the
	        // username and metadata set there go out with it.
	        config.setDelaySendingAppLoad(true);
	        config.setLogcatReportingEnabled(true);
	        config.setCustomVersionName(AppContext.getInstance().getVersionName());  
	        Crittercism.initialize(AppContext.getInstance().getApplicationContext(), crittercismAppID, config);
	        // These updates keep running until sendAppLoad removes the listener stored in
	        // mlocListener.
	        requestNetworkLocation();
	        Logger.log("CrittercismUtil", "crittercismAppID:" + crittercismAppID + " customVersion: " + config.getCustomVersionName());
		}
	}
	
	public static void leaveBreadcrumb(String breadcrumb){
		String crittercismAppID = AppContext.getInstance().getConfig().getCrittercismAppId();
		// An empty or null id means reporting is off, so the breadcrumb is dropped.
		if(!TextUtils.isEmpty(crittercismAppID)){
			Crittercism.leaveBreadcrumb(breadcrumb);
		}		
	}

	public static void logHandledError(String ex, String message){
		String crittercismAppID = AppContext.getInstance().getConfig().getCrittercismAppId();
		if(!TextUtils.isEmpty(crittercismAppID)){
			Crittercism.logHandledException(ExceptionFactory.createException(ex, message));
        }
	}
	
	/**
	 * The user metadata is sent before the final Crittercism call; the location updates that
	 * initialize asked for end here.
	 */
	public static void sendAppLoad(){
		String crittercismAppID = AppContext.getInstance().getConfig().getCrittercismAppId();
		if(!TextUtils.isEmpty(crittercismAppID)){
			setUserMetadata();
            Crittercism.sendAppLoadData();
            // Clearing the field after removal makes a repeated sendAppLoad skip the removal step.
            if (mlocListener != null) {
            	((LocationManager)AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mlocListener);
            	mlocListener = null;
            }
        }
	}
    
    private static void requestNetworkLocation() {
    	LocationManager mlocManager = (LocationManager)AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE); 
    	// The listener is stored before the request, so sendAppLoad finds it whether the request
    	// succeeded, threw or was skipped. Zero minimum time and distance ask for updates as often
    	// as the provider delivers them.
    	mlocListener = new NoOpLocationListener();
    	try {
    		if (mlocManager != null)
    			mlocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
    	} catch (Exception e) { 
    		e.printStackTrace();
    	}
    	
    }
    
    private static void setUserMetadata() {
		String subscriptionId = UserSession.getInstance().getSubscriptionId();
		// The username is set only for a non-empty subscription id, but the metadata below is sent
		// in either case.
		if(!TextUtils.isEmpty(subscriptionId)){
			Logger.log("CrittercismUtil", "to setUser:" + subscriptionId);
			Crittercism.setUsername(subscriptionId);
		}
		// Any failure while building the JSON or in the Utils calls is caught and printed, so
		// sendAppLoad still goes on to sendAppLoadData.
		try {
			JSONObject metadata = new JSONObject();
			metadata.put("deviceId", Utils.getDeviceId());
			metadata.put("cpuInfo", Utils.getHardwareInfo());
			metadata.put("rooted", Utils.isDeviceRooted());
			Logger.log("CrittercismUtil", "userMeta:" + metadata.toString());
			Crittercism.setMetadata(metadata);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
}
