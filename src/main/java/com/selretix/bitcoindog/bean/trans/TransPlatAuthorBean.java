/*
 * Records a trading platform's registration link, its two names and whether the user has bound it.
 * It is parsed through @SerializedName keys and passed along as a Parcelable. defaultValue builds
 * a fixed fallback platform, and toTransPlatBean reuses the names to start a TransPlatBean.
 */
package com.selretix.bitcoindog.bean.trans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 平台认证状态
 */
public class TransPlatAuthorBean implements Parcelable {
    @SerializedName("website")
    public String regUrl;//注册地址
    @SerializedName("nameUnify")
    public String platNameZh;//平台中文名
    @SerializedName("marketId")
    public String platName;//平台英文名
    @SerializedName("active")
    public boolean isAuthor;//是否绑定

    /**
     * Builds the fallback entry; isAuthor is never set here, so it stays false.
     */
    public static TransPlatAuthorBean defaultValue(){
        TransPlatAuthorBean platAuthorBean = new TransPlatAuthorBean();
        platAuthorBean.regUrl = "https://www.binance.com/register.html";
        platAuthorBean.platNameZh = "币安";
        platAuthorBean.platName = "binance";
        return platAuthorBean;
    }

    public TransPlatAuthorBean() {
    }

    /**
     * Maps platNameZh to TransPlatBean.platName and platName to market, matching the shared
     * nameUnify and marketId keys. money, percent, profit, profitMonth and platImage keep their
     * defaults.
     */
    public TransPlatBean toTransPlatBean(){
        TransPlatBean transPlatBean = new TransPlatBean();
        transPlatBean.platName = platNameZh;
        transPlatBean.market = platName;
        return transPlatBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is regUrl, platNameZh, platName, then isAuthor as one byte; the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regUrl);
        dest.writeString(this.platNameZh);
        dest.writeString(this.platName);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
    }

    protected TransPlatAuthorBean(Parcel in) {
        this.regUrl = in.readString();
        this.platNameZh = in.readString();
        this.platName = in.readString();
        this.isAuthor = in.readByte() != 0;
    }

    public static final Creator<TransPlatAuthorBean> CREATOR = new Creator<TransPlatAuthorBean>() {
        @Override
        public TransPlatAuthorBean createFromParcel(Parcel source) {
            return new TransPlatAuthorBean(source);
        }

        @Override
        public TransPlatAuthorBean[] newArray(int size) {
            return new TransPlatAuthorBean[size];
        }
    };
}
