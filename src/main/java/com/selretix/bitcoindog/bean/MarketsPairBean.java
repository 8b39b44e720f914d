/*
 * One coin's quote on one market: the pair (base and target), the market names, last close, CNY
 * price, volume and percent change. It can travel between Android components as a Parcelable, and
 * writeToParcel and the Parcel constructor must list all thirteen fields in the same order. getKey
 * and isEqual give two different notions of identity, and transCoinBean copies the pair into a
 * CoinBean.
 */
package com.selretix.bitcoindog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MarketsPairBean implements Parcelable {


    /**
     * name : 比特币
     * priceCny : 47128.60000000000000000000
     * marketName : Binance
     * coinNameUnify : btc
     * marketNameUnify : BinanceUS
     * market : Binance
     * base : BTC
     * baseId : btc
     * target : USDT
     * close : 5724.0
     * volume : 409173.4565
     * changePercent : 1.05182584740922E1
     */

    private String name;
    private double priceCny;
    /**
     * The serialized name matches the field name, so Gson uses the JSON key "marketName".
     */
    @SerializedName("marketName")
    private String marketName;
    private String coinNameUnify;
    private String marketNameUnify;
    private String market;
    private String base;
    private String baseId;
    private String target;
    private double close;
    /**
     * Volume stays a string while the prices are doubles, so any arithmetic on it needs parsing
     * first.
     */
    private String volume;
    /**
     * Gson reads scientific notation into a double, so the sample 1.05182584740922E1 becomes
     * 10.5182584740922.
     */
    private double changePercent;
    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(double priceCny) {
        this.priceCny = priceCny;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(double changePercent) {
        this.changePercent = changePercent;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getCoinNameUnify() {
        return coinNameUnify;
    }

    public void setCoinNameUnify(String coinNameUnify) {
        this.coinNameUnify = coinNameUnify;
    }

    public String getMarketNameUnify() {
        return marketNameUnify;
    }

    public void setMarketNameUnify(String marketNameUnify) {
        this.marketNameUnify = marketNameUnify;
    }

    /**
     * Maps baseId to id and base to name, and fills marketCN from marketName. name, priceCny,
     * close, volume and changePercent are not carried over.
     */
    public CoinBean transCoinBean() {
        CoinBean bean = new CoinBean();
        bean.setId(getBaseId());
        bean.setName(getBase());
        bean.setTarget(getTarget());
        bean.setSymbol(getSymbol());
        bean.setMarket(getMarket());
        bean.setCoinNameUnify(getCoinNameUnify());
        bean.setMarketNameUnify(getMarketNameUnify());
        bean.setMarketCN(getMarketName());
        return bean;
    }

    public MarketsPairBean() {

    }

    /**
     * Joins market and symbol with no separator and keeps their case, so "Binance" and "binance"
     * with the same symbol give different keys. A null part becomes the text "null".
     */
    public String getKey(){
        return getMarket() + getSymbol();
    }


    /**
     * Matches on base and symbol, ignoring case and ignoring the market, so the same pair on two
     * markets counts as equal here while getKey tells them apart. This bean's base and the
     * argument's symbol must be non-null.
     */
    public boolean isEqual(MarketsPairBean bean){
        if(base.equalsIgnoreCase(bean.base) && bean.getSymbol().equalsIgnoreCase(symbol)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The write order here is the read order in the Parcel constructor below; a new field has to
     * go in at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(priceCny);
        dest.writeString(marketName);
        dest.writeString(coinNameUnify);
        dest.writeString(marketNameUnify);
        dest.writeString(market);
        dest.writeString(base);
        dest.writeString(baseId);
        dest.writeString(target);
        dest.writeDouble(close);
        dest.writeString(volume);
        dest.writeDouble(changePercent);
        dest.writeString(symbol);
    }

    protected MarketsPairBean(Parcel in) {
        name = in.readString();
        priceCny = in.readDouble();
        marketName = in.readString();
        coinNameUnify = in.readString();
        marketNameUnify = in.readString();
        market = in.readString();
        base = in.readString();
        baseId = in.readString();
        target = in.readString();
        close = in.readDouble();
        volume = in.readString();
        changePercent = in.readDouble();
        symbol = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate beans from a Parcel and to allocate arrays of them.
     */
    public static final Creator<MarketsPairBean> CREATOR = new Creator<MarketsPairBean>() {
        @Override
        public MarketsPairBean createFromParcel(Parcel in) {
            return new MarketsPairBean(in);
        }

        @Override
        public MarketsPairBean[] newArray(int size) {
            return new MarketsPairBean[size];
        }
    };
}
