/*
 * Holds a list of turnover buckets, each with ask and bid amounts, a net value, a key and two
 * percentages. Nothing here computes any of these values.
 */
package com.selretix.bitcoindog.bean;

import java.util.List;

public class TurnoverDistributionBean {

    private List<DistributionBean> list;

    public List<DistributionBean> getList() {
        return list;
    }

    public void setList(List<DistributionBean> list) {
        this.list = list;
    }

    public static class DistributionBean {
        private double binds;
        private double asks;
        private double net;
        private String key;
        /**
         * asksPercent and bindsPercent are public fields without accessors, read and written
         * directly; both start at 0.
         */
        public double asksPercent;
        public double bindsPercent;

        public double getBinds() {
            return binds;
        }

        public void setBinds(double binds) {
            this.binds = binds;
        }

        public double getAsks() {
            return asks;
        }

        public void setAsks(double asks) {
            this.asks = asks;
        }

        public double getNet() {
            return net;
        }

        public void setNet(double net) {
            this.net = net;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
