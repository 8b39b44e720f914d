/*
 * Describes one order placed on an exchange. The @SerializedName keys fill the raw fields: status,
 * side, price, quantities and time. Three methods then derive display values from them.
 * setStatusValue maps the status text to a STATE_* code, setType maps the side to TYPE_BUY or
 * TYPE_SELL, and setTransType sets the localized order-type name and isLimit from type.
 * getStatusMsg reads the derived statusValue, so setStatusValue has to run first for the message
 * to follow status. Parceling carries the raw and derived numbers but not type, optionTypeName or
 * isLimit.
 */
package com.selretix.bitcoindog.bean.trans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selretix.blockdog.R;

/**
 * 币代表的是委托信息
 */
public class EnSureInfo implements Parcelable{
    public static final int TYPE_BUY = 1;//买
    public static final int TYPE_SELL = 2;//卖
    public static final int STATE_UN_DONE = 1;//未完成
    public static final int STATE_DONE = 2;//完成
    public static final int STATE_CANCEL = 3;//已取消

    @SerializedName("orderId")
    public String orderId;//委托id
    public int optionType;//操作类型  1 -- 买入  2 -- 卖出
    @SerializedName("price")
    public double enSurePrice;//委托价格  limit委托价格，根据种类来
    public String optionTypeName;//操作类型名称 -- 止损限价 -- 限价 -- 市价
    @SerializedName("origQty")
    public double enSureCount;//委托数量  limit委托数量


    public String unit;//单位

    @SerializedName("executedQty")
    public double completeCount;//已成交数量
    public double completeAveragePrice;//平均成交价

    public int statusValue;//状态 1为未完成 2 为已完成, 3 为已取消
    @SerializedName("status")
    public String status;//状态  现在的状态 NEW，CANCELED，FILLED

    @SerializedName("side")
    public String slideType;//交易类型 SELL BUY 交易类型
    @SerializedName("time")
    public long time;//交易时间
    public String type;//委托类型 LIMIT，MARKET,STOP_LOSS_LIMIT
    @Deprecated
    public boolean isLimit = false;//是否是limit委托

    public String coinName;//币种
    public String target;//交易对


    public EnSureInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes: unit first, target last.
     */
    protected EnSureInfo(Parcel in) {
        unit = in.readString();
        optionType = in.readInt();
        completeCount = in.readDouble();
        enSureCount = in.readDouble();
        completeAveragePrice = in.readDouble();
        time = in.readLong();
        statusValue = in.readInt();
        status = in.readString();
        enSurePrice = in.readDouble();
        slideType = in.readString();
        orderId = in.readString();
        coinName = in.readString();
        target = in.readString();
    }

    /**
     * The literal comes first, so a null status matches nothing. Any text other than the three
     * known values, null included, leaves statusValue as it was, which is 0 on a fresh object.
     * Example: "filled" in any case gives STATE_DONE, 2.
     */
    public void setStatusValue() {
        if ("CANCELED".equalsIgnoreCase(status)) {
            statusValue = STATE_CANCEL;
        } else if ("FILLED".equalsIgnoreCase(status)) {
            statusValue = STATE_DONE;
        } else if ("NEW".equalsIgnoreCase(status)) {
            statusValue = STATE_UN_DONE;
        }
    }

    /**
     * STATE_DONE shares the default branch, so statusValue 0 or any unknown code also yields the
     * done message; only 1 and 3 get their own strings.
     */
    public String getStatusMsg(Context context) {
        switch (statusValue) {
            case STATE_CANCEL:
                return context.getString(R.string.msg_ensure_has_cancel);
            case STATE_DONE:
            default:
                return context.getString(R.string.msg_ensure_done);
            case STATE_UN_DONE:
                return context.getString(R.string.msg_ensure_un_done);

        }
    }

    /**
     * Only SELL, in any case, gives TYPE_SELL; BUY, null or any other side falls to TYPE_BUY.
     */
    public void setType() {
        if ("SELL".equalsIgnoreCase(slideType)) optionType = TYPE_SELL;//卖出
        else optionType = TYPE_BUY;//买入
    }

    //optionTypeName和 是否限价单
    public void setTransType(Context context) {
        // isLimit is true only for plain LIMIT. STOP_LOSS_LIMIT is tested first below because it
        // gets its own name. MARKET, null or any unknown type ends in the market-price name.
        isLimit = "LIMIT".equalsIgnoreCase(type);
        if ("STOP_LOSS_LIMIT".equalsIgnoreCase(type)) {
            optionTypeName = context.getString(R.string.msg_stop_loss_price);
        } else if ("LIMIT".equalsIgnoreCase(type)) {
            optionTypeName = context.getString(R.string.msg_limit_price);//限价单
        } else {
            optionTypeName = context.getString(R.string.msg_market_price);//市价单
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unit);
        dest.writeInt(optionType);
        dest.writeDouble(completeCount);
        dest.writeDouble(enSureCount);
        dest.writeDouble(completeAveragePrice);
        dest.writeLong(time);
        dest.writeInt(statusValue);
        dest.writeString(status);
        dest.writeDouble(enSurePrice);
        dest.writeString(slideType);
        dest.writeString(orderId);
        dest.writeString(coinName);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnSureInfo> CREATOR = new Creator<EnSureInfo>() {
        @Override
        public EnSureInfo createFromParcel(Parcel in) {
            return new EnSureInfo(in);
        }

        @Override
        public EnSureInfo[] newArray(int size) {
            return new EnSureInfo[size];
        }
    };
}
