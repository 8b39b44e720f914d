/*
 * One search suggestion for a trading pair: base and target currency, market, display names and a
 * follow flag. getKey builds a lowercase lookup key from the pair. transCoinBean copies the fields
 * into a CoinBean for code that works with that type.
 */
package com.selretix.bitcoindog.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @function: 搜搜的关键字
 */
public class HintBean {

    /**
     * base : BTC
     * target : USDT
     * market : Huobipro
     * hint : BTC_HuobiPro
     */

    public boolean isFollow;
    private String name;
    private String symbol;
    private String base;
    private String target;
    private String market;
    private String hint;
    private String baseId;
    /**
     * The serialized name is the same as the field name, so Gson uses the JSON key "marketName"
     * either way.
     */
    @SerializedName("marketName")
    private String marketName;
    private String coinNameUnify;
    private String marketNameUnify;

    public String getMarketNameUnify() {
        return marketNameUnify;
    }

    public void setMarketNameUnify(String marketNameUnify) {
        this.marketNameUnify = marketNameUnify;
    }

    public String getCoinNameUnify() {
        return coinNameUnify;
    }

    public void setCoinNameUnify(String coinNameUnify) {
        this.coinNameUnify = coinNameUnify;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getBaseId() {
        return baseId;
    }

    /**
     * Joins base, target and market with underscores and lowercases the result: BTC, USDT and
     * Huobipro give "btc_usdt_huobipro". A null part shows up as "null" inside the key.
     */
    public String getKey() {
        return (base + "_" + target + "_" + market).toLowerCase();
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    /**
     * The public field isFollow can also be read and written directly, bypassing these accessors.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * baseId becomes the CoinBean id, base becomes its name and this bean's name becomes its
     * nameZh. marketName fills both marketCN and marketNameUnify, while this bean's coinNameUnify,
     * marketNameUnify and hint are not copied.
     */
    public CoinBean transCoinBean() {
        CoinBean bean = new CoinBean();
        bean.setId(getBaseId());
        bean.setName(getBase());
        bean.setNameZh(getName());
        bean.setSymbol(getSymbol());
        bean.setMarketCN(getMarketName());
        bean.setMarketNameUnify(getMarketName());
        bean.setTarget(getTarget());
        bean.setMarket(getMarket());
        return bean;
    }
}
