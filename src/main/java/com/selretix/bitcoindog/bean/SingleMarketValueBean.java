/*
 * Data holder for one coin's quote on one market: CNY price, 24-hour percent change, 24-hour CNY
 * volume and a hint string, with plain accessors only.
 */
package com.selretix.bitcoindog.bean;

/**
 * @function:该市场 本货币的 行情 情况
 */
public class SingleMarketValueBean {

    /**
     * priceCny : 58123.33
     * percentChange24H : 11.15000000000000000000
     * volume24HCny : 0.00000000
     * hint : ETH_Huobi
     */

    private double priceCny;
    /**
     * The sample "11.15000000000000000000" parses to the double 11.15; the trailing zeros are not
     * kept.
     */
    private double percentChange24H;
    private double volume24HCny;
    private String hint;

    public double getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(double priceCny) {
        this.priceCny = priceCny;
    }

    public double getPercentChange24H() {
        return percentChange24H;
    }

    public void setPercentChange24H(double percentChange24H) {
        this.percentChange24H = percentChange24H;
    }

    public double getVolume24HCny() {
        return volume24HCny;
    }

    public void setVolume24HCny(double volume24HCny) {
        this.volume24HCny = volume24HCny;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
