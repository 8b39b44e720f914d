/*
 * Null-or-empty tests and array joining for strings.
 */
package com.selretix.bitcoindog.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // A string of spaces has a length, so it is not empty here.
        return s == null || s.length() == 0;
    }

    /**
     * The elements' toString() joined with the separator, none before the first or after the last.
     */
    public static String join(Object[] items, char separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            // Null elements are appended as "null"; {1, 2, 3} with ',' gives "1,2,3", and an empty
            // array gives an empty string.
            builder.append(items[i]);
        }
        return builder.toString();
    }
}
