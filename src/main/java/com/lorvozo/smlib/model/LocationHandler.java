package com.lorvozo.smlib.model;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.model.request.HttpRequestTask;
import com.lorvozo.smlib.model.request.HttpResponseListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that connects a Play services LocationClient, takes a location and turns it into a
 * country state for registered listeners. When a LocationCallback is set, the raw location goes to
 * the callback instead, and no geocoding happens.
 */
public class LocationHandler implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener, LocationListener, HttpResponseListener {

    private static LocationHandler instance = null;
    
    private LocationState state = LocationState.INIT;
    
	Location location = null;
    LocationClient locationClient = null;
    private LocationRequest locationRequest;

    private Context context = null;

    public WeakReference<Activity> activity = new WeakReference<Activity>(null);
  
    private Handler handler = null;

    private LocationManager locationManager = null;

    private boolean connecting = false;
    
    private LocationCallback callback;
    
	private Runnable timeoutTask = new SearchTimeoutTask(this);

    private ArrayList<LocationStateListener> listeners = new ArrayList<LocationStateListener>();
    
    /**
     * The request asks for balanced power accuracy and stops after at most 10 updates.
     */
    private LocationHandler(Context context) {
    	
        this.context = context;
        this.locationClient = new LocationClient(this.context, this, this);
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        
        locationRequest.setNumUpdates(10);
        this.handler = new Handler();
    }

    /**
     * Built lazily on the first call, from the application context.
     */
    public static LocationHandler getInstance() {
        if (instance == null) {
        	Logger.info("LocationHandler", "Creating a new GooglePlayServices_LocationHandler");
        	instance = new LocationHandler(AppContext.getInstance());
        }
        return instance;
    }

    /**
     * Iterates a copy because notifyListener calls disconnect(), which clears the live list;
     * looping over the list itself would throw ConcurrentModificationException. With no listeners
     * the state is not recorded at all.
     */
    synchronized void dispatchState(final LocationState state) {
       
    	ArrayList<LocationStateListener> listenersCopy =
                (ArrayList<LocationStateListener>) listeners.clone();
        if (listenersCopy.size() == 0) {
            return;
        }
        for (final LocationStateListener stateListener : listenersCopy) {
        	notifyListener(state, stateListener);
        }
        listenersCopy.clear();
    }

	/**
	 * Records the state, calls the matching callback (INIT is only recorded), then disconnects.
	 * That drops every listener, so each dispatch ends the locating session.
	 */
	private void notifyListener(final LocationState state,
			final LocationStateListener stateListener) {

		Log.d("LocationHandler", "statTransmission: " + state);
		this.state = state;
		
		switch (state) {
		case ALLOWED_COUNTRY:
			stateListener.onAllowedCountry();
			break;
		case WRONG_COUNTRY:
			stateListener.onWrongCountry();
			break;
		case SEARCHING_TIMEOUT:
			stateListener.onSearchingTimeout();
			break;
		default:
			break;
		}
		
        // disconnect the client after the geolocation retrieved
		disconnect();
	}

    /**
     * A null location keeps the previous one. With a callback set, the callback gets this.location
     * (possibly null) and the client disconnects. Otherwise geocoding starts when a location is
     * known and someone is listening; with none known yet, location updates are requested.
     */
    private void updateLocation(final Location location) {
    	if(location == null) {
    		this.location = this.location;
    	}
    	else {
    		this.location = location;
    	}
        
        if(this.callback != null) {
        	this.callback.onLocationResult(this.location);
        	this.locationClient.disconnect();
        }
        else if (this.location != null && listeners.size() > 0) {
            this.geocodeInBackground(this.location);
        }
        else if (this.location == null) {
            this.locationClient.requestLocationUpdates(this.locationRequest, this);
        }
    }
    
    /**
     * Geocoder.getFromLocation blocks on network I/O, so this runs off the main thread. The result
     * is posted to handler, so listeners are notified on the handler's thread.
     */
    final void updateGeoLocation(final Location loc) {
       
		Log.e("LocationHandler", "updateGeoLocation Location: " + loc.toString());
    	
		if (loc != null) {
            Geocoder geocoder = new Geocoder(AppContext.getInstance(), Locale.CANADA);
            List<Address> addresses = null;

            try {
                // The geocoder lookup needs a network connection
                if(!Utils.isNetworkAvailable(AppContext.getInstance().getConnectivityManager())) {
					Logger.debug("LocationHandler", "CHECKING_LOCATION with geocoder impossible if no wifi");
					// Throwing sends the no-network case into the same HTTPS fallback as a
					// geocoder failure.
					throw new IOException();
                }

                addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

    			// Zero addresses fall back to the HTTPS lookup, as a geocoder failure does.
    			if(addresses != null && addresses.size() == 1) {
					Address address = addresses.get(0);
					handler.post(new CountryCheckTask(this, address));
					handler.removeCallbacks(timeoutTask);
    			}
    			else {
    				fallbackToHttpGeocode();
    			}
            } 
            catch (IOException e) {
            	Log.e("LocationHandler", "problem on location handler");
                e.printStackTrace();
                fallbackToHttpGeocode();
            }
        }
    }
    
  
	/**
	 * Only "gps" and "network" count. When both are listed, the one that comes later in the list
	 * decides the result.
	 */
	private boolean isAnyProviderEnabled() {

		boolean isEnabled = false;

		final List<String> providers = this.locationManager.getProviders(true);
		for (final String provider : providers) {
			if (provider.equals("gps")) {
				isEnabled = locationManager.isProviderEnabled(provider);
			}
			if (provider.equals("network")) {
				isEnabled = locationManager.isProviderEnabled(provider);
			}
		}

		return isEnabled;
	}

	/**
	 * Starts a new thread on every call; concurrent calls are not merged.
	 */
	public void geocodeInBackground(final Location location) {
		final GeocodeTask geocodeTask = new GeocodeTask(this, location);
		Thread thread = new Thread(geocodeTask);
		thread.start();
	}

	/**
	 * Replaces all listeners with this one and resets the state. If already connected, the last
	 * known location is used at once; otherwise onConnected picks it up.
	 */
	public synchronized void startLocating(final LocationCallback callback,
			final LocationStateListener stateListener) {

		state = LocationState.INIT;
		clearListeners();
		addListener(stateListener);
		this.callback = callback;
		
		// if connected try to get last location info
		if(locationClient.isConnected()) {
			
			this.updateLocation(locationClient.getLastLocation());
		}
		else {
			connect();
		}
	}
	
    /**
     * Null and duplicate listeners are rejected with the same log message.
     */
    public void addListener(final LocationStateListener listener) {
        if (listener == null || this.listeners.contains(listener)) {
            Logger.notice("LocationHandler", "Multiple register attemps to SMLocationStateListener");
        } else {
        	this.listeners.add(listener);
        }
    }
    // Handle HTTPS response
    @Override
    public void onResponse(final String responseBody) {
    	
            // Any result other than OK (empty body, non-OK status, parse error, or a null body
            // throwing inside the try) dispatches SEARCHING_TIMEOUT: the country is not known.
            Logger.info("LocationHandler", "onResponse");
    		LocationState resultState = LocationState.SEARCHING_TIMEOUT;
            try {
            	if(!responseBody.isEmpty()) {
            		JSONObject json = new JSONObject(responseBody);
            		Logger.debug("LocationHandler", "httpManual GetCountryName Response: " + responseBody);
                    if ("OK".equalsIgnoreCase(json.getString("status"))) {
                    	resultState = LocationState.WRONG_COUNTRY;
                    	JSONArray resultsArray = (JSONArray) json.get("results");
                    	// Only the first result is examined. The country is allowed only if one of
                    	// its components has short_name "CA" and includes the type "country".
                    	JSONObject firstResult = resultsArray.getJSONObject(0);
                    	JSONArray addressComponents =  firstResult.getJSONArray("address_components");
                    	for(int i = 0; i < addressComponents.length() ; i++)
                    	{
                    		JSONObject addressComponent = addressComponents.getJSONObject(i);
                    		
                    		// find a country: first part of the condition: (address_components[i].short_name= "CA")
                    		if(addressComponent.get("short_name").equals("CA") ) {
                    			
                    			// second part of the condition: address_components[i].types is in fact a JSON array -> it can includes more than one item so we need to check every items
                    			JSONArray types = addressComponent.getJSONArray("types");
                    			for(int j = 0; j < types.length(); j++)
                    			{
                    				
                    				final String addressComponentType = types.getString(j);
									 
                    				// third part of the condition: (address_components[i].types is a JSONArray equals to "country)
                    				if(addressComponentType != null &&
                    				   addressComponentType.equalsIgnoreCase("country")) {
                    					
                    					resultState = LocationState.ALLOWED_COUNTRY;
                    				}
                    			}
                    		}
                    	}
                    }
            	}
            }
            catch (final Exception e) {
            	e.printStackTrace();
            }
			
			dispatchState(resultState);
    }

    /**
     * Verify that Google Play services is available before making a request.
     * 
     * @return true if Google Play services is available, otherwise false
     */
    public boolean checkPlayServices(final Activity activity) {

        // Holds the activity that required the verification, weakly, so that it can be destroyed
    	this.activity = new WeakReference<Activity>(activity);
    	
        boolean result = false;
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            // Log the status
            Log.d("Location Updates", "Google Play services is available.");
            result = true;
        }
    	
        return result;
    }

    public synchronized void connect() {

        this.locationClient.connect();
        Log.d("LocationHandler", "Connect LocationClient");
    }

    public void removeListener(final LocationStateListener listener) {
    	
        if (listener != null && this.listeners.contains(listener)) {
        	this.listeners.remove(listener);
        }
    }
    
    /**
     * Also clears all listeners, so a listener must be added again before the next search.
     */
    public synchronized void disconnect() {

    	this.locationClient.isConnected();
        this.locationClient.disconnect();
        this.listeners.clear();
        Log.d("LocationHandler", "Disconnect LocationClient");
    }
    
    /**
     * With a known location, the timeout task is re-posted, removing any pending copy first so
     * only one is queued, and the HTTPS lookup starts. Without a location the search reports
     * SEARCHING_TIMEOUT immediately.
     */
    public void fallbackToHttpGeocode() {
    	
    	if(this.location != null) {

    		handler.removeCallbacks(this.timeoutTask);
    		handler.post(timeoutTask);
    		
    		Logger.info("LocationHandler","Location Service not available, using HTTPS request instead.");
    		
    		final String domain = AppContext.getInstance().getConfig().getValue("GeocodeURL") + Locale.getDefault().getCountry();
    		// Locale.ENGLISH keeps a dot as the decimal separator on every device. %1$f prints six
    		// decimals, so 43.65 becomes "43.650000".
    		final String geocodeRequestUrl = String.format(Locale.ENGLISH, domain, location.getLatitude(),location.getLongitude());
    		
    		// HTTPS request to geocode service
    		new HttpRequestTask(this).execute(geocodeRequestUrl);
    	}
    	else {
    		this.dispatchState(LocationState.SEARCHING_TIMEOUT);
    	}
    }

    public boolean hasLocationProvider() {
        return this.isAnyProviderEnabled();
    }

    /**
     * Resets only the state; listeners and the connection are left as they are.
     */
    public void reset() {
        this.state = LocationState.INIT;
    }
    
    public boolean isWrongCountry()
    {
    	return this.state == LocationState.WRONG_COUNTRY;
    }

    public void clearListeners() {
    	this.listeners.clear();
    }

	// Implementation of ConnectionCallbacks and
	// OnConnectionFailedListener listeners
	@Override
	public void onConnected(Bundle bundle) {
		// The last location may be null, in which case updateLocation keeps the previous one, or
		// asks for updates when there is none.
		Location lastLocation = this.locationClient.getLastLocation();
			connecting = false;
			Log.d("LocationHandler", "onConnected lastLocation" + lastLocation);
			this.updateLocation(lastLocation);
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// The callback hears null before any resolution attempt. Resolution uses the activity
		// stored by checkPlayServices, with request code 9000.
		if(this.callback != null) {
			this.callback.onLocationResult(null);
		}
		if (connectionResult.hasResolution()) {
			try {
				// Start an Activity that tries to resolve the error
				connectionResult.startResolutionForResult(activity.get(), 9000);

				/*
				 * Thrown if Google Play services canceled the original
				 * PendingIntent
				 */
			} catch (IntentSender.SendIntentException e) {
				// Log the error
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.e("LocationHandler", "onLocationChanged Location: " + location.toString());
		this.updateLocation(location);
	}
}
