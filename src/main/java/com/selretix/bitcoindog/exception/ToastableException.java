/*
 * Checked, so callers of DatabaseHelper must catch or declare it; the cause keeps the underlying
 * error.
 */
package com.selretix.bitcoindog.exception;

/**
 * A failure whose message is meant to be shown to the user as a toast (database and storage errors).
 */
public class ToastableException extends Exception {

    public ToastableException(String message) {
        super(message);
    }

    public ToastableException(String message, Throwable cause) {
        super(message, cause);
    }
}
