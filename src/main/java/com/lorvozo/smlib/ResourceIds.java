/*
 * Maps the names used by the shared smlib code onto string resource ids from the moviecentral
 * app's R class. Library callers reference these constants instead of that R directly. The fields
 * mirror resource names one to one, apart from OK.
 */
package com.lorvozo.smlib;

import com.lorvozo.moviecentral.R;

/**
 * The app's resources that the shared smlib code reads: analytics strings, the OK label, the
 * brand in error reports and the rating hints.
 */
public class ResourceIds {
    /**
     * The adms fields are the analytics strings that trackers read through res.
     */
    public static final int adms_video_player_name = R.string.adms_video_player_name;
    public static final int adms_event_log1 = R.string.adms_event_log1;
    public static final int adms_event_log2 = R.string.adms_event_log2;
    public static final int adms_wifi_only_enabled = R.string.adms_wifi_only_enabled;
    public static final int adms_wifi_only_disabled = R.string.adms_wifi_only_disabled;
    public static final int adms_cellular_warning_enabled = R.string.adms_cellular_warning_enabled;
    public static final int adms_cellular_warning_disabled = R.string.adms_cellular_warning_disabled;
    public static final int adms_video_page_format = R.string.adms_video_page_format;
    public static final int adms_login_page = R.string.adms_login_page;
    /**
     * The brand string used in feedback reports.
     */
    public static final int feedback_url_brand = R.string.feedback_url_brand;
    /**
     * Named OK in upper case, unlike the ok resource it points to.
     */
    public static final int OK = R.string.ok;
    /**
     * One hint per rating code. Each suffix matches its resource name exactly.
     */
    public static final int rating_hint_c = R.string.rating_hint_c;
    public static final int rating_hint_c8 = R.string.rating_hint_c8;
    public static final int rating_hint_g = R.string.rating_hint_g;
    public static final int rating_hint_pg = R.string.rating_hint_pg;
    public static final int rating_hint_14 = R.string.rating_hint_14;
    public static final int rating_hint_18 = R.string.rating_hint_18;
    public static final int rating_hint_14a = R.string.rating_hint_14a;
    public static final int rating_hint_18a = R.string.rating_hint_18a;
    public static final int rating_hint_r = R.string.rating_hint_r;
}
