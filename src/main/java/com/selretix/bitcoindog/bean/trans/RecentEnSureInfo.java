/*
 * One row of ApiService.getRecentHistory for a market, symbol and user. isIsBuyer gives the side,
 * and no field can change after parsing.
 */
package com.selretix.bitcoindog.bean.trans;

/**
 * One of the user's recent fills of a pair.
 */
public class RecentEnSureInfo {

    private boolean isBuyer;
    private double price;
    private double commission;
    private long time;

    public boolean isIsBuyer() {
        return isBuyer;
    }

    public double getPrice() {
        return price;
    }

    public double getCommission() {
        return commission;
    }

    public long getTime() {
        return time;
    }
}
