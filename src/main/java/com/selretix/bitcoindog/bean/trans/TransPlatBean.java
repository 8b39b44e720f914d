/*
 * Carries one platform's total asset value and profit figures, bound from JSON through
 * @SerializedName keys or plain field names. It is sent between components as a Parcelable.
 */
package com.selretix.bitcoindog.bean.trans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 交易-平台总资产
 */
public class TransPlatBean implements Parcelable {
    @SerializedName("nameUnify")
    public String platName;//平台名称 - 中文
    @SerializedName("totalCny")
    public double money;//平台总共货币额度
    @SerializedName("logo")
    public String platImage;//平台节点图标
    @SerializedName("marketId")
    public String market;//平台英文名称
    @SerializedName("profitRate")
    public double percent;//平台盈亏
    /**
     * No @SerializedName: the JSON keys are the field names, profit and profitMonth.
     */
    public double profit;//平台盈亏额度
    public double profitMonth;//月度盈亏


    public TransPlatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only platImage, platName, money, market and percent are written, in that order, so profit
     * and profitMonth come back as 0 after a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.platImage);
        dest.writeString(this.platName);
        dest.writeDouble(this.money);
        dest.writeString(this.market);
        dest.writeDouble(this.percent);
    }

    /**
     * Reads the five values in the order writeToParcel writes them, so a change to one side must
     * be matched on the other.
     */
    protected TransPlatBean(Parcel in) {
        this.platImage = in.readString();
        this.platName = in.readString();
        this.money = in.readDouble();
        this.market = in.readString();
        this.percent = in.readDouble();
    }

    public static final Creator<TransPlatBean> CREATOR = new Creator<TransPlatBean>() {
        @Override
        public TransPlatBean createFromParcel(Parcel source) {
            return new TransPlatBean(source);
        }

        @Override
        public TransPlatBean[] newArray(int size) {
            return new TransPlatBean[size];
        }
    };
}
