/*
 * Reads the latest version from the config, compares it part by part with the installed
 * versionName and reports the outcome synchronously to the listener on the calling thread.
 */
package com.lorvozo.smlib.app;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.callback.UpdateListener;

/**
 * Checks for a newer app version: compares the config's "LatestVersion" (dotted numbers, e.g.
 * "1.2") with this app's versionName. No value in the config means no update.
 */
public class UpdateChecker {

    private final AppContext app;

    public UpdateChecker(AppContext app) {
        this.app = app;
    }

    public void checkForUpdate(UpdateListener listener) {
        String latest = this.app.getConfig() == null ? null : this.app.getConfig().getValue("LatestVersion");
        // Only a strictly greater latest version counts; an equal or older one gives false.
        boolean newer = latest != null && compareVersions(latest, this.app.getVersionName()) > 0;
        Logger.info("UpdateChecker", "latest " + latest + ", installed " + this.app.getVersionName() + ", update: " + newer);
        listener.onUpdateChecked(newer);
    }

    /**
     * Compares part by part as numbers; a missing or non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        // A null installed name becomes "", which splits into one empty part read as 0.
        String[] pb = (b == null ? "" : b).split("\\.");
        // Runs to the longer length so missing parts compare as 0: "1.10" against "1.9" gives 10 -
        // 9 = 1, and "1.2" against "1.2.0" gives 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = part(pa, i) - part(pb, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
