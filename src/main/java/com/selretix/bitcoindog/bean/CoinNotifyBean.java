/*
 * Holds one coin's price-alert settings: an upper and a lower threshold, each with an on/off flag,
 * plus the coin's identity and the owner and record ids. The class is Parcelable, so the
 * constructor that reads a Parcel and writeToParcel must handle the same ten fields in the same
 * order, and CREATOR links the two. Equality and hashing look only at coinId, so a set or list
 * lookup treats two beans for the same coin as one entry whatever their thresholds or flags.
 */
package com.selretix.bitcoindog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @function: 涨跌幅提醒
 */
public class CoinNotifyBean implements Parcelable {


    /**
     * id : 2
     * memberId : 11
     * coinId : eth
     * coinName : eth
     * coinNameZh : 以太币
     * coinSymbol : ETHSymbol
     * highThreshold : 10.0
     * lowThreshold : 5.0
     * notifyHigh : true
     * notifyLow : true
     */

    private int id;
    private int memberId;
    private String coinId;
    private String coinName;
    private String coinNameZh;
    private String coinSymbol;
    /**
     * Thresholds are kept as strings; nothing here parses or compares them, so any numeric check
     * happens in code that reads them.
     */
    private String highThreshold; //涨幅
    private String lowThreshold;//跌幅
    private boolean notifyHigh;
    private boolean notifyLow;

    /**
     * Leaves every field at its default: ints 0, strings null, flags false.
     */
    public CoinNotifyBean() {

    }

    /**
     * Sets everything except memberId and the coin name and symbol fields, which stay 0 or null.
     */
    public CoinNotifyBean(int id, String coinId, String highThreshold, String lowThreshold, boolean notifyHigh, boolean notifyLow) {
        this.id = id;
        this.coinId = coinId;
        this.highThreshold = highThreshold;
        this.lowThreshold = lowThreshold;
        this.notifyHigh = notifyHigh;
        this.notifyLow = notifyLow;
    }

    /**
     * For a setting with no record id yet: id and memberId stay 0, and the name and symbol fields
     * stay null.
     */
    public CoinNotifyBean( String coinId, String highThreshold, String lowThreshold, boolean notifyHigh, boolean notifyLow) {

        this.coinId = coinId;
        this.highThreshold = highThreshold;
        this.lowThreshold = lowThreshold;
        this.notifyHigh = notifyHigh;
        this.notifyLow = notifyLow;
    }

    /**
     * Also carries both coin names, but leaves id, memberId and coinSymbol at 0 or null.
     */
    public CoinNotifyBean( String coinId,   String coinName, String coinNameZh, String highThreshold, String lowThreshold, boolean notifyHigh, boolean notifyLow) {
        this.coinId = coinId;
        this.coinName = coinName;
        this.coinNameZh = coinNameZh;
        this.highThreshold = highThreshold;
        this.lowThreshold = lowThreshold;
        this.notifyHigh = notifyHigh;
        this.notifyLow = notifyLow;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value into the wrong field. Each flag comes back from a single
     * byte, where any non-zero byte means true.
     */
    protected CoinNotifyBean(Parcel in) {
        id = in.readInt();
        memberId = in.readInt();
        coinId = in.readString();
        coinName = in.readString();
        coinNameZh = in.readString();
        coinSymbol = in.readString();
        highThreshold = in.readString();
        lowThreshold = in.readString();
        notifyHigh = in.readByte() != 0;
        notifyLow = in.readByte() != 0;
    }

    /**
     * Each flag is written as one byte, 1 for true and 0 for false, because the Parcel constructor
     * reads them back with readByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(memberId);
        dest.writeString(coinId);
        dest.writeString(coinName);
        dest.writeString(coinNameZh);
        dest.writeString(coinSymbol);
        dest.writeString(highThreshold);
        dest.writeString(lowThreshold);
        dest.writeByte((byte) (notifyHigh ? 1 : 0));
        dest.writeByte((byte) (notifyLow ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getCoinId() {
        return coinId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinNameZh() {
        return coinNameZh;
    }

    public void setCoinNameZh(String coinNameZh) {
        this.coinNameZh = coinNameZh;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public String getHighThreshold() {
        return highThreshold;
    }

    public void setHighThreshold(String highThreshold) {
        this.highThreshold = highThreshold;
    }

    public String getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(String lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public boolean isNotifyHigh() {
        return notifyHigh;
    }

    public void setNotifyHigh(boolean notifyHigh) {
        this.notifyHigh = notifyHigh;
    }

    public boolean isNotifyLow() {
        return notifyLow;
    }

    public void setNotifyLow(boolean notifyLow) {
        this.notifyLow = notifyLow;
    }

    /**
     * Two beans are equal when their coinId strings match; ids, thresholds and flags are ignored.
     * The argument is cast straight to this class, and this bean's coinId must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        CoinNotifyBean temp=   (CoinNotifyBean)obj;
        return coinId.equals(temp.coinId);
    }

    /**
     * Hashes coinId alone, matching equals, so equal beans always give the same hash; coinId must
     * be non-null here too.
     */
    @Override
    public int hashCode() {
        return coinId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a bean from a Parcel, one per createFromParcel call, and to
     * allocate arrays of them.
     */
    public static final Creator<CoinNotifyBean> CREATOR = new Creator<CoinNotifyBean>() {
        @Override
        public CoinNotifyBean createFromParcel(Parcel in) {
            return new CoinNotifyBean(in);
        }

        @Override
        public CoinNotifyBean[] newArray(int size) {
            return new CoinNotifyBean[size];
        }
    };
}
