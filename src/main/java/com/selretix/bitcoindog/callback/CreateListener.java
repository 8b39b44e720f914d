/*
 * Lets a host wait until a fragment's views exist before touching them.
 */
package com.selretix.bitcoindog.callback;

/**
 * Told once when a fragment's views have been created.
 */
public interface CreateListener {
    void createFinsh();
}
