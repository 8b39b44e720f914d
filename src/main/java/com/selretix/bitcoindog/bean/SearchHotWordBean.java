/*
 * Holds one entry of ApiService.getHotWords; the three fields are read-only and set only from the
 * reply.
 */
package com.selretix.bitcoindog.bean;

/**
 * One hot search word: a coin's symbol, name and market cap (CNY).
 */
public class SearchHotWordBean {

    private String symbol;
    private String nameUnify;
    private double marketCapCny;

    public String getSymbol() {
        return symbol;
    }

    public String getNameUnify() {
        return nameUnify;
    }

    public double getMarketCapCny() {
        return marketCapCny;
    }
}
