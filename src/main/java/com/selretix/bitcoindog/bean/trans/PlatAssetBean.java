/*
 * Plain holder for one platform's asset summary: market, user id, totals and profit figures, plus
 * the per-coin CoinAssetsBean list, exposed through getters and setters with no logic of their
 * own.
 */
package com.selretix.bitcoindog.bean.trans;

import java.util.List;

public class PlatAssetBean {
    private String market;
    private int uid;
    private double totalCny;
    /**
     * getValueResult hands out this same list object, not a copy, so a caller that changes the
     * list changes the bean.
     */
    private List<CoinAssetsBean> valueResult;
    private double profit;
    private double profitRate;
    private double profitMonth;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public double getTotalCny() {
        return totalCny;
    }

    public void setTotalCny(double totalCny) {
        this.totalCny = totalCny;
    }

    public List<CoinAssetsBean> getValueResult() {
        return valueResult;
    }

    public void setValueResult(List<CoinAssetsBean> valueResult) {
        this.valueResult = valueResult;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(double profitRate) {
        this.profitRate = profitRate;
    }

    public double getProfitMonth() {
        return profitMonth;
    }

    public void setProfitMonth(double profitMonth) {
        this.profitMonth = profitMonth;
    }
}
