/*
 * One row of ApiService.getCoinRates for a market; base names the coin that the rate belongs to.
 */
package com.selretix.bitcoindog.bean.trans;

/**
 * A coin's rate in the exchange's quote unit.
 */
public class CoinRateBean {

    private String base;
    private double rate;

    public String getBase() {
        return base;
    }

    public double getRate() {
        return rate;
    }
}
