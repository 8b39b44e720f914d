/*
 * Wraps a server result code and message in an IOException; ApiSubscriber reads both back through
 * getCode and getDescription.
 */
package com.selretix.bitcoindog.http.error;

import java.io.IOException;

public class ApiException extends IOException {
    private int code;
    private String message;

    public ApiException(int resultCode, String message) {
        super(message);
        this.code = resultCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return message;
    }

}
