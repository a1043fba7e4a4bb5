/*
 * Carries a splash ad's image, title, id and link fields so SplashActivity can hand them to
 * AdFragment. A Parcel keeps no field names, so the Parcel constructor must read the five strings
 * in exactly the order writeToParcel writes them; adding a field means changing both together.
 */
package com.zalrezo.elfin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传给启动广告界面的广告数据
 */
public class AdPassData implements Parcelable {
    public String adImgUrl;
    public String adTitle;
    public String adDataId;
    public String adLinkType;
    public String adJumpLink;

    public AdPassData() {
    }

    /**
     * A null string written by writeToParcel reads back as null, so unset fields survive the trip.
     */
    protected AdPassData(Parcel in) {
        adImgUrl = in.readString();
        adTitle = in.readString();
        adDataId = in.readString();
        adLinkType = in.readString();
        adJumpLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adImgUrl);
        dest.writeString(adTitle);
        dest.writeString(adDataId);
        dest.writeString(adLinkType);
        dest.writeString(adJumpLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdPassData> CREATOR = new Creator<AdPassData>() {
        @Override
        public AdPassData createFromParcel(Parcel in) {
            return new AdPassData(in);
        }

        @Override
        public AdPassData[] newArray(int size) {
            return new AdPassData[size];
        }
    };
}
