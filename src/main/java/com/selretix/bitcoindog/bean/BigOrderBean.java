/*
 * Holds the big-order reply of one trading pair from ApiService.getBigOrders as a list of ListBean
 * rows. Only time, totalPriceCny and amount have setters, so those are the only values that can
 * change after parsing.
 */
package com.selretix.bitcoindog.bean;

import java.util.List;

/**
 * The big orders of a pair over the last hours.
 */
public class BigOrderBean {

    /**
     * Stays null unless the reply sets it, because the class has no setter.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One big order: type 1 = sell, anything else = buy; totalPriceCny = its value in CNY.
     */
    public static class ListBean {
        private int type;
        private long time;
        private double totalPriceCny;
        private double price;
        private double amount;

        public int getType() {
            return type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getTotalPriceCny() {
            return totalPriceCny;
        }

        public void setTotalPriceCny(double totalPriceCny) {
            this.totalPriceCny = totalPriceCny;
        }

        public double getPrice() {
            return price;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
