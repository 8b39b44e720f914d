/*
 * A single-method interface, so a lambda can implement it.
 */
package com.selretix.bitcoindog.callback;

/**
 * Hands a string result back (the country list passes the dialling code of the tapped country).
 */
public interface ErrorCallback {
    void onError(String data);
}
