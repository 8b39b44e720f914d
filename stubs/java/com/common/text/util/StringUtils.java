// Stand-in for an unknown text utility (com.common.text.util.StringUtils) no registry serves: the empty check.
package com.common.text.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return com.b.a.a.a_2.a(text);
    }
}
