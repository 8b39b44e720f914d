// Stand-in for an unknown obfuscated text helper (com.b.a.a.a_2) no registry serves: the empty check.
package com.b.a.a;

public class a_2 {

    /** isEmpty(text): true for null or "". */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
