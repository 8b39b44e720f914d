/*
 * Holds one coin's balance on one trading platform, filled from server JSON through the
 * @SerializedName keys plus some fields set afterwards in code, and passed between Android
 * components as a Parcelable. transMarketsPairBean turns the coin, its target, market and ids into
 * a MarketsPairBean. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so both must change together.
 */
package com.selretix.bitcoindog.bean.trans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selretix.bitcoindog.bean.MarketsPairBean;

/**
 * 交易——资产——币种交易详细
 */
public class CoinAssetsBean implements Parcelable {
    /**
     * @SerializedName maps a JSON key onto this field. The keys, not the field names, must match the server
     * payload.
     */
    @SerializedName("asset")
    public String coinName;//币种
    @SerializedName("free")
    public double availableCount;//可用数量
    @SerializedName("locked")
    public double disableCount;//不可用数量


    @SerializedName("totalCny")
    public double price;//总数量额度
    @SerializedName("total")
    public double totalCount;//总数量


    @SerializedName("profit")
    public double upAndDowMoney;//盈亏额度

    @SerializedName("profitRate")
    public double upAndDown;//盈亏比例

    public String platName;//币种所在平台名称 - 中文


    public boolean isExPand = false;//是否展开
    /**
     * isDisableExpand is not written to the Parcel, so a copy rebuilt from a Parcel always has it
     * false.
     */
    public boolean isDisableExpand = false;//是否展开
    public String coinTarget;//交易对对标
    public String market;//交易平台名称 - 英文
    public String coinID;//币种ID
    public String symbol;

    /**
     * Copies coinName into base and coinTarget into target, along with market, symbol, coinID as
     * baseId and platName as the unified market name. None of the balance or profit figures are
     * carried over.
     */
    public MarketsPairBean transMarketsPairBean() {
        MarketsPairBean marketsPairBean = new MarketsPairBean();
        marketsPairBean.setTarget(coinTarget);
        marketsPairBean.setBase(coinName);
        marketsPairBean.setMarket(market);
        marketsPairBean.setSymbol(symbol);
        marketsPairBean.setBaseId(coinID);
        marketsPairBean.setMarketNameUnify(platName);
        return marketsPairBean;
    }


    public CoinAssetsBean() {
    }

    /**
     * Reads coinName, then the six doubles, then five more strings, then isExPand as a byte where
     * any non-zero value means true.
     */
    protected CoinAssetsBean(Parcel in) {
        coinName = in.readString();
        availableCount = in.readDouble();
        disableCount = in.readDouble();
        price = in.readDouble();
        totalCount = in.readDouble();
        upAndDowMoney = in.readDouble();
        upAndDown = in.readDouble();
        platName = in.readString();
        coinTarget = in.readString();
        market = in.readString();
        coinID = in.readString();
        symbol = in.readString();
        isExPand = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coinName);
        dest.writeDouble(availableCount);
        dest.writeDouble(disableCount);
        dest.writeDouble(price);
        dest.writeDouble(totalCount);
        dest.writeDouble(upAndDowMoney);
        dest.writeDouble(upAndDown);
        dest.writeString(platName);
        dest.writeString(coinTarget);
        dest.writeString(market);
        dest.writeString(coinID);
        dest.writeString(symbol);
        // The boolean travels as one byte, 1 for true and 0 for false, because it is read back
        // with != 0.
        dest.writeByte((byte) (isExPand ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoinAssetsBean> CREATOR = new Creator<CoinAssetsBean>() {
        @Override
        public CoinAssetsBean createFromParcel(Parcel in) {
            return new CoinAssetsBean(in);
        }

        @Override
        public CoinAssetsBean[] newArray(int size) {
            return new CoinAssetsBean[size];
        }
    };
}
