// Stand-in for the string helper of the Auditude ad library (com.auditude.creativerepacking.util), which no registry serves.
package com.auditude.creativerepacking.util;

/**
 * String checks.
 */
public class StringUtil {
    /** True when the text holds at least one character. */
    public static boolean isNotNullOrEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
