/*
 * Read from the add and update alert calls of ApiService; only id is kept.
 */
package com.selretix.bitcoindog.bean;

/**
 * Answer to saving a price alert: the id the server gave it.
 */
public class CoinNotifySaveRespData {

    private int id;

    public int getId() {
        return id;
    }
}
