/*
 * Parsed from ApiService.login; its value goes into the "token" header of later calls.
 */
package com.selretix.bitcoindog.bean;

/**
 * Login answer: the access token.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
