/*
 * Wraps a list of money-flow entries, each with inflow, outflow, net inflow and a time value.
 * There is no logic here, only accessors.
 */
package com.selretix.bitcoindog.bean;

import java.util.List;

public class MoneyFlowDayBean {

    /**
     * Stays null until a setter or deserialized data fills it.
     */
    private List<ListFiveBean> list;

    public List<ListFiveBean> getList() {
        return list;
    }

    public void setList(List<ListFiveBean> list) {
        this.list = list;
    }

    public static class ListFiveBean {
        private double netInflow;
        private double in;
        private long time;
        private double out;

        public double getNetInflow() {
            return netInflow;
        }

        public void setNetInflow(double netInflow) {
            this.netInflow = netInflow;
        }

        public double getIn() {
            return in;
        }

        public void setIn(double in) {
            this.in = in;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getOut() {
            return out;
        }

        public void setOut(double out) {
            this.out = out;
        }
    }
}
