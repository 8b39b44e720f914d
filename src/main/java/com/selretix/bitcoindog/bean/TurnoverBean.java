/*
 * Holds one row of ApiService.getTurnovers, which asks for up to limit trades; all four fields are
 * read-only and come only from the reply.
 */
package com.selretix.bitcoindog.bean;

/**
 * One executed trade of a pair: time (ms), price, amount, type (1 = sell, 2 = buy).
 */
public class TurnoverBean {

    private long time;
    private double price;
    private double amount;
    private int type;

    public long getTime() {
        return time;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }
}
