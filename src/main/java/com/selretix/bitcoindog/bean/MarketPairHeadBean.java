/*
 * Holds the price header of one pair, built through parse from the JSON array text that
 * ApiService.getMarketPairHead returns. There are no setters, so parse is the only way values get
 * in.
 */
package com.selretix.bitcoindog.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Price header of one trading pair: last price, change (already a percentage), CNY price and the
 * 24 h volume, high and low.
 */
public class MarketPairHeadBean {

    private double close;
    private double changePercent;
    private double priceCny;
    private double volume;
    private double high;
    private double low;

    public double getClose() {
        return close;
    }

    public double getChangePercent() {
        return changePercent;
    }

    public double getPriceCny() {
        return priceCny;
    }

    public double getVolume() {
        return volume;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    /**
     * Reads the header from one object of the server's array; a missing key throws JSONException.
     */
    public static MarketPairHeadBean parse(JSONObject data) throws JSONException {
        // getDouble also accepts numeric strings, so "1.5" and 1.5 both parse. A value that is
        // neither throws, so the caller never receives a half-filled bean.
        MarketPairHeadBean bean = new MarketPairHeadBean();
        bean.close = data.getDouble("close");
        bean.changePercent = data.getDouble("changePercent");
        bean.priceCny = data.getDouble("priceCny");
        bean.volume = data.getDouble("volume");
        bean.high = data.getDouble("high");
        bean.low = data.getDouble("low");
        return bean;
    }
}
