// Stand-in for an obfuscated string-join helper (c.a.a.a.a_2) of a bundled library, which no registry serves.
package c.a.a.a;

/**
 * a(items, separator) joins the items' texts with the separator; null items give "".
 */
public class a_2 {
    public static String a(Object[] items, String separator) {
        if (items == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0 && separator != null) {
                joined.append(separator);
            }
            if (items[i] != null) {
                joined.append(items[i]);
            }
        }
        return joined.toString();
    }
}
