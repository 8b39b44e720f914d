/*
 * Copy helpers. Each returns a new ArrayList, so later changes to the source do not reach the
 * result, and the reverse also holds.
 */
package com.selretix.bitcoindog.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * A new list holding the collection's elements, so the caller owns its copy.
     */
    public static <T> List<T> toList(Collection<T> items) {
        return new ArrayList<>(items);
    }

    public static List<CharSequence> toCharSequenceList(Collection<? extends CharSequence> items) {
        // The explicit type argument lets, for example, a List<String> come back as a
        // List<CharSequence>.
        return new ArrayList<CharSequence>(items);
    }

    /**
     * Shallow snapshot of a list.
     */
    public static <T> List<T> copyList(List<T> items) {
        return new ArrayList<>(items);
    }
}
