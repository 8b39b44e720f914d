/*
 * Gson maps a market quote onto this object. The SerializedName annotations take the JSON keys
 * "marketName" and "close" into marketCN and price, and every other field keeps its own name. Gson
 * reads fields directly whether they are public or private, so the accessors serve only app code.
 * getKey combines name, target and market into one lowercase string that identifies a pair on a
 * market.
 */
package com.selretix.bitcoindog.bean.response;

import com.google.gson.annotations.SerializedName;

public class CoinMarketValueBean {
    private String id;
    private String name;
    private String nameZh;
    private String nameUnify;
    private String symbol;
    public String target;
    public String market;
    /**
     * The JSON key differs from the field name, so renaming this field does not change parsing.
     */
    @SerializedName("marketName")
    public String marketCN;
    private double priceCny;
    private double volume24HCny;
    /**
     * The JSON "close" value is stored as price, which getPrice returns.
     */
    @SerializedName("close")
    public double price;
    private double percentChange24H;

    public String getNameUnify() {
        return nameUnify;
    }

    public void setNameUnify(String nameUnify) {
        this.nameUnify = nameUnify;
    }     public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMarketCN() {
        return marketCN;
    }

    public void setMarketCN(String marketCN) {
        this.marketCN = marketCN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }


    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }


    public double getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(double priceCny) {
        this.priceCny = priceCny;
    }

    public double getVolume24HCny() {
        return volume24HCny;
    }

    public void setVolume24HCny(double volume24HCny) {
        this.volume24HCny = volume24HCny;
    }

    public double getPercentChange24H() {
        return percentChange24H;
    }

    public void setPercentChange24H(double percentChange24H) {
        this.percentChange24H = percentChange24H;
    }

    /**
     * For name "Btc", target "Usdt" and market "Ex", the key is "btc_usdt_ex". A null part becomes
     * the text "null", and toLowerCase follows the default locale.
     */
    public String getKey() {
        return (name + "_" + target + "_" + market).toLowerCase();
    }
}
