/*
 * Each constant holds the same int as the R.string field of the same name in the app's R class, so
 * template code can refer to the app's strings through this package. Because every line names an
 * R.string field directly, renaming or removing one of those strings in the app breaks the build
 * here until the matching line changes.
 */
package com.lorvozo.smtemplateapptween;

import com.lorvozo.moviecentral.R;

/**
 * The app's strings that the shared template code reads: the analytics values and the search hint.
 */
public class StringIds {
    /**
     * The adms_ constants are the analytics values; the names show several opposite pairs, such as
     * customer and non-customer, or entitled and not entitled.
     */
    public static final int adms_login_shaw_customer = R.string.adms_login_shaw_customer;
    public static final int adms_login_non_shaw_customer = R.string.adms_login_non_shaw_customer;
    public static final int adms_entitled = R.string.adms_entitled;
    public static final int adms_not_entitled = R.string.adms_not_entitled;
    /**
     * The three login mode values.
     */
    public static final int adms_login_mode_customer_centre_id = R.string.adms_login_mode_customer_centre_id;
    public static final int adms_login_mode_shaw_direct = R.string.adms_login_mode_shaw_direct;
    public static final int adms_login_mode_shaw_email = R.string.adms_login_mode_shaw_email;
    /**
     * Page names, as the names show.
     */
    public static final int adms_login_page = R.string.adms_login_page;
    public static final int adms_browse_content_page = R.string.adms_browse_content_page;
    public static final int adms_video_type = R.string.adms_video_type;
    public static final int adms_video_player_name = R.string.adms_video_player_name;
    public static final int adms_video_tracker_format = R.string.adms_video_tracker_format;
    public static final int adms_video_page_format = R.string.adms_video_page_format;
    /**
     * Two event log values, kept apart by number only.
     */
    public static final int adms_event_log1 = R.string.adms_event_log1;
    public static final int adms_event_log2 = R.string.adms_event_log2;
    public static final int adms_currency = R.string.adms_currency;
    public static final int adms_section = R.string.adms_section;
    public static final int adms_start_page = R.string.adms_start_page;
    /**
     * Weekend and weekday values, then the new and repeat run type values.
     */
    public static final int adms_weekend = R.string.adms_weekend;
    public static final int adms_weekday = R.string.adms_weekday;
    public static final int adms_run_type_new = R.string.adms_run_type_new;
    public static final int adms_run_type_repeat = R.string.adms_run_type_repeat;
    public static final int adms_app_tour_step = R.string.adms_app_tour_step;
    /**
     * One settings event, then one event for each settings entry: FAQ, about, feedback, license
     * agreement and app tour.
     */
    public static final int adms_settings_event = R.string.adms_settings_event;
    public static final int adms_settings_faq_event = R.string.adms_settings_faq_event;
    public static final int adms_settings_about_event = R.string.adms_settings_about_event;
    public static final int adms_settings_feedback_event = R.string.adms_settings_feedback_event;
    public static final int adms_settings_license_agreement_event = R.string.adms_settings_license_agreement_event;
    public static final int adms_settings_app_tour_event = R.string.adms_settings_app_tour_event;
    /**
     * The Wi-Fi-only and cellular-warning settings each have an enabled and a disabled value.
     */
    public static final int adms_wifi_only_enabled = R.string.adms_wifi_only_enabled;
    public static final int adms_wifi_only_disabled = R.string.adms_wifi_only_disabled;
    public static final int adms_cellular_warning_enabled = R.string.adms_cellular_warning_enabled;
    public static final int adms_cellular_warning_disabled = R.string.adms_cellular_warning_disabled;
    /**
     * The one constant here that is not an analytics value.
     */
    public static final int search_hint = R.string.search_hint;
}
