/*
 * Parses a trusted user from a JSON object: the base fields through SMUserBase, then tokens,
 * entitlement, parental settings and an alternate id. Each key is read only when present, so a
 * missing key keeps the earlier value.
 */
package com.lorvozo.smlib.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvozo.smlib.analytics.Logger;

public class SMTrustedUser extends SMUserBase {

	private String appToken;
	private String userToken; 
	private String alternateId;
	
	
	public String getAlternateId() {
		return alternateId;
	}

	public void setAlternateId(String alternateId) {
		this.alternateId = alternateId;
	}

	@Override
	public boolean populateFromJson(JSONObject json) {
		boolean result = false;
		
		// A null object is logged and gives false.
		if(json == null) {
			Logger.error("SMTrustedUser", "populateFromJson: json object parameter is null");
		}
		else {
			try {
				boolean parsed = super.populateFromJson(json);
				
				if (json.has("PlatformToken")) {
					platformToken = json.getString("PlatformToken");
				}
				if (json.has("AppToken")) {
					appToken = json.getString("AppToken");
				}
				if (json.has("UserToken")) {
					userToken = json.getString("UserToken");
				}
				if (json.has("UserEntitlement")) {
					userEntitlement = json.getString("UserEntitlement");
				}
				if(json.has("ParentalSetting")) {
					// The pin and both rating strings come from the nested ParentalSetting object,
					// each only when present.
					JSONObject parental = json.getJSONObject("ParentalSetting");
					if (parental.has("Pin")) {
						pin = parental.getString("Pin");
					}
					if (parental.has("MovieRatings")) {
						movieRatings = parental.getString("MovieRatings");
					}
					if (parental.has("TvRatings")) {
						tvRatings = parental.getString("TvRatings");
					}
				}
				if (json.has("AlternateId")) {
					setAlternateId( json.getString("AlternateId") );
				}
				// Returns the base parse result only after every later key has parsed; a
				// JSONException gives false instead, keeping the fields already set.
				result = parsed;
			}
			catch (JSONException jsone) {
				Logger.error("SMTrustedUser", "JSONException exception: " + jsone.getMessage());
			}
		}
		
		return result;
	}
	
}
