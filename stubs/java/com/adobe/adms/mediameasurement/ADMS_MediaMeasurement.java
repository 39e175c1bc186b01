// Stand-in for Adobe's ADMS media measurement (com.adobe.adms.mediameasurement), which no registry
// serves. It sends nothing: it keeps its settings and records each media call, readable by tests.
package com.adobe.adms.mediameasurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One shared instance. The tracking settings are the public fields the callers write; every
 * open, play, stop and close is added to {@link #calls} and logged.
 */
public class ADMS_MediaMeasurement {
    private static final String TAG = "ADMS_MediaMeasurement";
    private static final ADMS_MediaMeasurement instance = new ADMS_MediaMeasurement();

    public Hashtable<String, Object> contextDataMapping;
    public int trackSeconds;
    public boolean segmentByMilestones;
    public String trackMilestones;
    public boolean segmentByOffsetMilestones;
    public String trackOffsetMilestones;
    /** Every media call so far, oldest first. */
    public final List<Call> calls = new ArrayList<Call>();

    /** One media call: its method name, media name, length or offset, and the player (open only). */
    public static class Call {
        public final String method;
        public final String name;
        public final double value;
        public final String player;

        Call(String method, String name, double value, String player) {
            this.method = method;
            this.name = name;
            this.value = value;
            this.player = player;
        }

        @Override
        public String toString() {
            return this.method + " " + this.name + " " + this.value + (this.player == null ? "" : " " + this.player);
        }
    }

    public static ADMS_MediaMeasurement sharedInstance() {
        return instance;
    }

    public void open(String name, double length, String playerName) {
        record(new Call("open", name, length, playerName));
    }

    public void play(String name, double offset) {
        record(new Call("play", name, offset, null));
    }

    public void stop(String name, double offset) {
        record(new Call("stop", name, offset, null));
    }

    public void close(String name) {
        record(new Call("close", name, 0, null));
    }

    /** The last media call, or null before the first. */
    public Call lastCall() {
        return this.calls.isEmpty() ? null : this.calls.get(this.calls.size() - 1);
    }

    private void record(Call call) {
        this.calls.add(call);
        Log.i(TAG, call.toString());
    }
}
