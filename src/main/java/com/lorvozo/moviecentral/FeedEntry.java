/*
 * Plain holder for one feed's label, URL and item list, filled by AppConfig.parseFeeds.
 */
package com.lorvozo.moviecentral;

import java.util.List;

public class FeedEntry {
    public String title;
    public String url;
    public List items;
    final AppConfig owner;
    
    public FeedEntry(AppConfig appConfig) {
        owner = appConfig;
    }
}
