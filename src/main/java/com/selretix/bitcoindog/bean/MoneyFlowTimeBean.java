/*
 * Response wrapper for money flow over five time windows: a code plus a DataBean, which holds one
 * FlowerBean per window, each with inflow, outflow and net inflow. The class is marked deprecated,
 * so the compiler warns about new uses of it.
 */
package com.selretix.bitcoindog.bean;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class MoneyFlowTimeBean {

    /**
     * code : 0
     * data : {"threeMinute":{"in":100,"out":100,"netInflow":0},"oneHours":{"in":37050565,"out":89113072,"netInflow":0},"twentyFourHours":{"in":428997570,"out":779245624,"netInflow":0},"tenMinute":{"in":100,"out":100,"netInflow":0},"today":{"in":427180700,"out":689869359,"netInflow":0}}
     */

    private int code;
    /**
     * Stays null if the response has no "data" object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each window field carries a SerializedName equal to its own name, so the JSON keys match the
     * sample: "threeMinute", "tenMinute", "oneHours", "twentyFourHours" and "today". A window
     * missing from the payload leaves its field null.
     */
    public static class DataBean {
        /**
         * threeMinute : {"in":100,"out":100,"netInflow":0}
         * oneHours : {"in":37050565,"out":89113072,"netInflow":0}
         * twentyFourHours : {"in":428997570,"out":779245624,"netInflow":0}
         * tenMinute : {"in":100,"out":100,"netInflow":0}
         * today : {"in":427180700,"out":689869359,"netInflow":0}
         */

        @SerializedName("twentyFourHours")
        private FlowerBean twentyFourHours;
        @SerializedName("tenMinute")
        private FlowerBean tenMinute;

        @SerializedName("today")
        private FlowerBean today;

        @SerializedName("oneHours")
        private FlowerBean oneHours;

        @SerializedName("threeMinute")
        private FlowerBean threeMinute;


        public FlowerBean getTwentyFourHours() {
            return twentyFourHours;
        }

        public void setTwentyFourHours(FlowerBean twentyFourHours) {
            this.twentyFourHours = twentyFourHours;
        }

        public FlowerBean getTenMinute() {
            return tenMinute;
        }

        public void setTenMinute(FlowerBean tenMinute) {
            this.tenMinute = tenMinute;
        }

        public FlowerBean getToday() {
            return today;
        }

        public void setToday(FlowerBean today) {
            this.today = today;
        }

        public FlowerBean getOneHours() {
            return oneHours;
        }

        public void setOneHours(FlowerBean oneHours) {
            this.oneHours = oneHours;
        }

        public FlowerBean getThreeMinute() {
            return threeMinute;
        }

        public void setThreeMinute(FlowerBean threeMinute) {
            this.threeMinute = threeMinute;
        }

        /**
         * In the sample, net inflow is 0 even where in and out differ (37050565 in against
         * 89113072 out), so netInflow holds the value as sent and is not computed from in and out
         * here.
         */
        public static class FlowerBean {
            /**
             * in : 100
             * out : 100
             * netInflow : 0
             */

            private double in;
            private double out;
            private double netInflow;
            /**
             * title is public, has no accessors and isn't in the sample payload; it stays null
             * unless the JSON has a "title" key or code assigns it.
             */
            public String title;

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

            public double getOut() {
                return out;
            }

            public void setOut(double out) {
                this.out = out;
            }
        }
    }
}
