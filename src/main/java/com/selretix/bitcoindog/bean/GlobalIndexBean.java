/*
 * Holds the market-wide header values from ApiService.getGlobalIndex: three coin prices as doubles
 * and three ints that count coins by direction of change, all read-only after parsing.
 */
package com.selretix.bitcoindog.bean;

/**
 * BTC, BCH and ETH prices (CNY) and the counts of rising, flat and falling coins.
 */
public class GlobalIndexBean {

    private double btc;
    private double bch;
    private double eth;
    private int rise;
    private int flat;
    private int fall;

    public double getBtc() {
        return btc;
    }

    public double getBch() {
        return bch;
    }

    public double getEth() {
        return eth;
    }

    public int getRise() {
        return rise;
    }

    public int getFlat() {
        return flat;
    }

    public int getFall() {
        return fall;
    }
}
