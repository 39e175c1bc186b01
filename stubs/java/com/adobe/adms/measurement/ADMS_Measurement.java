// Stand-in for Adobe's ADMS measurement library (com.adobe.adms.measurement), which no registry
// serves. It sends nothing: it keeps the values it is given and records each hit, readable by tests.
package com.adobe.adms.measurement;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance holding the current eVars, props, channel, events and state. Each track()
 * or trackEvents() call adds a snapshot of them to {@link #hits} and logs it.
 */
public class ADMS_Measurement {
    private static final String TAG = "ADMS_Measurement";
    private static final ADMS_Measurement instance = new ADMS_Measurement();

    public final Map<Integer, String> evars = new HashMap<Integer, String>();
    public final Map<Integer, String> props = new HashMap<Integer, String>();
    public String channel;
    public String events;
    public String appState;
    public String currencyCode;
    public String appSection;
    public Activity activity;
    /** Every hit sent so far, oldest first: keys "eVarN", "propN", "channel", "events", "state", "currency", "section". */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public static ADMS_Measurement sharedInstance() {
        return instance;
    }

    public static ADMS_Measurement sharedInstance(Context context) {
        return instance;
    }

    public void startActivity(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "startActivity " + activity);
    }

    public void stopActivity() {
        Log.d(TAG, "stopActivity " + this.activity);
        this.activity = null;
    }

    public void setEvar(int number, String value) {
        this.evars.put(number, value);
    }

    public void setProp(int number, String value) {
        this.props.put(number, value);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAppSection(String appSection) {
        this.appSection = appSection;
    }

    public void track() {
        record(this.events);
    }

    /** Sends one hit carrying the given events; the events set with setEvents stay as they were. */
    public void trackEvents(String events) {
        record(events);
    }

    /** The last hit sent, or null before the first. */
    public Map<String, String> lastHit() {
        return this.hits.isEmpty() ? null : this.hits.get(this.hits.size() - 1);
    }

    private void record(String hitEvents) {
        Map<String, String> hit = new HashMap<String, String>();
        for (Map.Entry<Integer, String> e : this.evars.entrySet()) {
            putIfSet(hit, "eVar" + e.getKey(), e.getValue());
        }
        for (Map.Entry<Integer, String> e : this.props.entrySet()) {
            putIfSet(hit, "prop" + e.getKey(), e.getValue());
        }
        putIfSet(hit, "channel", this.channel);
        putIfSet(hit, "events", hitEvents);
        putIfSet(hit, "state", this.appState);
        putIfSet(hit, "currency", this.currencyCode);
        putIfSet(hit, "section", this.appSection);
        this.hits.add(hit);
        Log.i(TAG, "hit " + hit);
    }

    private static void putIfSet(Map<String, String> hit, String key, String value) {
        if (value != null && !value.isEmpty()) {
            hit.put(key, value);
        }
    }
}
