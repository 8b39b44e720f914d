/*
 * Holds one announcement from ApiService.getNotices and implements Parcelable so it can travel in
 * an Intent or Bundle between screens. writeToParcel and the Parcel constructor must handle the
 * same six fields in the same order, and CREATOR is the static hook the platform uses to rebuild
 * the object.
 */
package com.selretix.bitcoindog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exchange announcement: title, brief, publishing exchange (src, srcZh), logo and HTML content.
 */
public class MarketNoticeBean implements Parcelable {

    private String title;
    private String brief;
    private String src;
    private String srcZh;
    private String logo;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcZh() {
        return srcZh;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public MarketNoticeBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both, or every later field shifts into the wrong slot.
     */
    protected MarketNoticeBean(Parcel in) {
        title = in.readString();
        brief = in.readString();
        src = in.readString();
        srcZh = in.readString();
        logo = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(src);
        dest.writeString(srcZh);
        dest.writeString(logo);
        dest.writeString(content);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MarketNoticeBean> CREATOR = new Creator<MarketNoticeBean>() {
        @Override
        public MarketNoticeBean createFromParcel(Parcel in) {
            return new MarketNoticeBean(in);
        }

        @Override
        public MarketNoticeBean[] newArray(int size) {
            return new MarketNoticeBean[size];
        }
    };
}
