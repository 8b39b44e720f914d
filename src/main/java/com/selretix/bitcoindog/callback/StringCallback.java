/*
 * One method, so a lambda can implement it.
 */
package com.selretix.bitcoindog.callback;

/**
 * Hands a chosen string back to the host.
 */
public interface StringCallback {
    void onSuccess(String data);
}
