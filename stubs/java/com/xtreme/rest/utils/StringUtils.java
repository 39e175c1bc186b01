// Stand-in for the string helper of the com.xtreme.rest library, which no registry serves.
package com.xtreme.rest.utils;

/**
 * String checks.
 */
public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
