/*
 * Holds one coin quoted against a target on a market, with its prices, 24-hour change and display
 * names, and passes it between Android components as a Parcelable. getKey joins name, target and
 * market into one upper-case key; isEuqeal compares coins by that key, and isEmpty checks the same
 * three fields. writeToParcel and the Parcel constructor handle the same thirteen fields in the
 * same order, because a Parcel is read back by position. CREATOR calls that constructor, and
 * several fields carry an ApiField key that differs from the field name.
 */
package com.selretix.bitcoindog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.util.text.StringUtils;
import com.json.model.annotation.ApiField;

public class CoinBean implements Parcelable {

    /**
     * The ApiField key baseId is not the field name id; the other annotated fields below also pair
     * a key with a field of a different name.
     */
    @ApiField(key = "baseId")
    private String id;

    @ApiField(key = "base")
    private String name;

    /**
     * The key name goes to nameZh, while the field called name takes the key base, so the JSON key
     * and the field name do not line up here.
     */
    @ApiField(key = "name")
    private String nameZh;

    /**
     * target is public and also has a setter; with name and market it makes up getKey and decides
     * isEmpty.
     */
    public String target;

    public String market;

    @ApiField(key = "marketName")
    public String marketCN;

    private String symbol;

    /**
     * priceCny is a double but volume24HCny is a String, so the volume has to be parsed before any
     * arithmetic.
     */
    private double priceCny;

    private String volume24HCny;

    /**
     * 涨幅
     */
    @ApiField(key = "changePercent")
    private double percentChange24H;


    private String coinNameUnify;

    private String marketNameUnify;
    /**
     * 收盘价
     */
    @ApiField(key = "close")
    public double price;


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



    public double getPrice() {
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

    public String getVolume24HCny() {
        return volume24HCny;
    }

    public void setVolume24HCny(String volume24HCny) {
        this.volume24HCny = volume24HCny;
    }

    public double getPercentChange24H() {
        return percentChange24H;
    }

    public void setPercentChange24H(double percentChange24H) {
        this.percentChange24H = percentChange24H;
    }


    /**
     * Joins name, target and market with underscores and upper-cases the result, e.g. name eth,
     * target btc, market mk gives ETH_BTC_MK; a null part is concatenated as the text null, so it
     * appears as NULL in the key rather than throwing.
     */
    public String getKey() {
        return (name + "_" + target + "_" + market).toUpperCase();
    }

    /**
     * Compares two coins by key only, ignoring case, so prices and the other names have no effect
     * on the result; a null newCoin throws NullPointerException when its getKey is called.
     */
    public boolean isEuqeal(CoinBean newCoin) {
        return getKey().equalsIgnoreCase(newCoin.getKey());
    }


    /**
     * Returns true as soon as any one of market, target or name is empty by StringUtils.isEmpty;
     * these are the three parts that make up getKey.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(market) || StringUtils.isEmpty(target) || StringUtils.isEmpty(name);
    }

    /**
     * The no-argument constructor leaves every String null and every double 0.0.
     */
    public CoinBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a String or a double and none is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one to one; a new
     * field must go at the same position in both methods, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameZh);
        dest.writeString(this.symbol);
        dest.writeDouble(this.priceCny);
        dest.writeString(this.volume24HCny);
        dest.writeDouble(this.percentChange24H);
        dest.writeString(this.coinNameUnify);
        dest.writeString(this.marketNameUnify);
        dest.writeString(this.target);
        dest.writeString(this.market);
        dest.writeString(this.marketCN);
        dest.writeDouble(this.price);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. It is protected, so
     * subclasses can call it, and CREATOR uses it.
     */
    protected CoinBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.nameZh = in.readString();
        this.symbol = in.readString();
        this.priceCny = in.readDouble();
        this.volume24HCny = in.readString();
        this.percentChange24H = in.readDouble();
        this.coinNameUnify = in.readString();
        this.marketNameUnify = in.readString();
        this.target = in.readString();
        this.market = in.readString();
        this.marketCN = in.readString();
        this.price = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it always
     * builds a plain CoinBean through the protected constructor.
     */
    public static final Parcelable.Creator<CoinBean> CREATOR = new Parcelable.Creator<CoinBean>() {
        @Override
        public CoinBean createFromParcel(Parcel source) {
            return new CoinBean(source);
        }

        @Override
        public CoinBean[] newArray(int size) {
            // newArray only allocates the array, and every slot starts as null.
            return new CoinBean[size];
        }
    };
}
