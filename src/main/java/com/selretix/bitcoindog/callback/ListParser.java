/*
 * Generic in the row type; a lambda can serve as the implementation.
 */
package com.selretix.bitcoindog.callback;

import java.util.List;

/**
 * Gives the rows of one key to a page that holds none itself.
 */
public interface ListParser<T> {
    List<T> parse(String key);
}
