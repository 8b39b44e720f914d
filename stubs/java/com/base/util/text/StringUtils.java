// Stand-in for an unknown text utility (com.base.util.text.StringUtils) no registry serves: the empty check.
package com.base.util.text;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return com.b.a.a.a_2.a(text);
    }
}
