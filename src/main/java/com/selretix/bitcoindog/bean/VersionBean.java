/*
 * Parsed from ApiService.getVersion for a given platform string.
 */
package com.selretix.bitcoindog.bean;

/**
 * The server's latest version code.
 */
public class VersionBean {

    private int version;

    public int getVersion() {
        return version;
    }
}
