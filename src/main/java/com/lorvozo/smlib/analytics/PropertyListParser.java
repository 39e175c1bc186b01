/*
 * Turns flat key/value text into a HashMap of String to String, either from a plist-style XML
 * document or from a JSON object. The XML path pairs each string element's text with the most
 * recent non-blank key element's text and ignores every other tag, such as integer or boolean
 * values. Parse errors are logged rather than thrown, and the pairs collected up to that point are
 * returned.
 */
package com.lorvozo.smlib.analytics;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This is helper class for parsing plist into HashMap
 **/
public class PropertyListParser
{
    public static HashMap parsePlist(String plistContent) {
        HashMap hashMap = new HashMap();
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(plistContent));
            // Moves past START_DOCUMENT so that getEventType below reports the first real event of
            // the document.
            parser.next();

            String currentKey = null;
            // Holds the name of the last start tag seen; it is not reset on end tags, so
            // whitespace between elements still counts as text of that tag and is dropped by the
            // blank checks.
            String currentTag = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if ("key".equalsIgnoreCase(currentTag)) {
                        String text = parser.getText();
                        if (text != null && text.trim().length() > 0) {
                            currentKey = text;
                        }
                    } else if ("string".equalsIgnoreCase(currentTag)) {
                        String text = parser.getText();
                        // The key is not cleared after use, so a key followed by two string
                        // elements holding 1 and then 2 leaves the map with that key mapped to 2.
                        if (currentKey != null && currentKey.trim().length() > 0 && text != null && text.trim().length() > 0) {
                            hashMap.put(currentKey, text);
                        }
                    }
                }
                eventType = parser.next();
            }
            // On an XML or I/O error the catch blocks fall through to the final return, so the
            // caller gets the pairs read before the error.
            return hashMap;
        } catch (XmlPullParserException e) {
            Logger.error("PropertyListParsingHelper", "XmlPullParserException: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error("PropertyListParsingHelper", "IOException: " + e.getMessage());
            e.printStackTrace();
        }

        return hashMap;
    }

    public static HashMap parseJson(String jsonContent) {
        HashMap hashMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // Each value goes through getString; any failure ends the loop, and the pairs
                // already added are kept and returned.
                String key = (String) iterator.next();
                String value;

                value = jsonObject.getString(key);
                hashMap.put(key, value);

            }
        } catch (Exception e) {
            Logger.error("PropertyListParsingHelper", e.getMessage());
        }
        return hashMap;
    }
}
