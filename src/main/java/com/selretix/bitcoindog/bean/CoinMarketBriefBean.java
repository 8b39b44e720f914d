/*
 * Holds one entry of CoinDetailBean's per-market list: market names, a crawl time, volumes and
 * prices in three forms, and two double figures. Every field has a plain getter and setter.
 * Volumes and prices are Strings, while percentage and indexDiff are doubles that can be compared
 * directly.
 */
package com.selretix.bitcoindog.bean;

/**
 * 交易所实时数据
 */
public class CoinMarketBriefBean {

    private String id;

    /**
     * 交易所实时数据更新时间
     */
    private long crawlTime;

    /**
     * 交易所英文名
     */
    private String market;

    /**
     * 交易所中文名
     */
    private String marketZh;

    /**
     * volume, volumeCny and volumeNative are three separate texts, and none is converted from
     * another here; price, priceCny and priceNative follow the same pattern.
     */
    private String volume;

    private String volumeCny;

    private String volumeNative;

    private String price;

    private String priceCny;

    private String priceNative;

    /**
     * percentage defaults to 0.0, so a missing value and a real zero change look the same.
     */
    private double percentage;

    /**
     * 指数差
     */
    private double indexDiff;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * crawlTime is a long that defaults to 0; this class sets no unit for it, so check the code
     * that fills it before turning it into a date.
     */
    public long getCrawlTime() {
        return crawlTime;
    }

    public void setCrawlTime(long crawlTime) {
        this.crawlTime = crawlTime;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarketZh() {
        return marketZh;
    }

    public void setMarketZh(String marketZh) {
        this.marketZh = marketZh;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeCny() {
        return volumeCny;
    }

    public void setVolumeCny(String volumeCny) {
        this.volumeCny = volumeCny;
    }

    public String getVolumeNative() {
        return volumeNative;
    }

    public void setVolumeNative(String volumeNative) {
        this.volumeNative = volumeNative;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(String priceCny) {
        this.priceCny = priceCny;
    }

    public String getPriceNative() {
        return priceNative;
    }

    public void setPriceNative(String priceNative) {
        this.priceNative = priceNative;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * indexDiff is returned exactly as set, with no rounding, and is 0.0 when it was never set.
     */
    public double getIndexDiff() {
        return indexDiff;
    }

    public void setIndexDiff(double indexDiff) {
        this.indexDiff = indexDiff;
    }
}
