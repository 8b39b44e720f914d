/*
 * One chart point from the K-line and time-share calls of ApiService. Only the four price strings
 * have setters, so a loader can rewrite them after parsing, while volume, rate, time and day stay
 * as parsed.
 */
package com.selretix.bitcoindog.bean;

/**
 * One candle or time-share point. Prices and volume are strings; when rate is not 0 they are
 * divided by it. time is in milliseconds, day in seconds.
 */
public class KLinePointBean {

    /**
     * 1 = latest / time-share point, 2 = history K-line; set by the loader, not by the server.
     */
    public int type;

    private String open;
    private String close;
    private String high;
    private String low;
    private String volume;
    /**
     * A rate of 0 means no scaling: for example, close "7000" with rate 7 reads as 1000, and with
     * rate 0 as 7000.
     */
    private double rate;
    /**
     * time and day use different units, so multiply day by 1000 before comparing it with time.
     */
    private long time;
    private long day;

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getVolume() {
        return volume;
    }

    public double getRate() {
        return rate;
    }

    public long getTime() {
        return time;
    }

    public long getDay() {
        return day;
    }
}
