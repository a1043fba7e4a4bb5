/*
 * Holds one push message as parsed from the server and passes it between screens as a Parcelable;
 * MessagePushActivity receives a list of them in an extra. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them: six strings, then one byte for IsSendMessage.
 * Adding or reordering a field means changing both methods together.
 */
package com.zalrezo.elfin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息，字段名与服务器一致
 */
public class NotifyMsgBean implements Parcelable {
    public String ID;
    public String NoticeTitle;
    public String NoticeTime;
    public String NoticeContent;
    public String NoticeDescription;
    public String DescriptionType;
    public boolean IsSendMessage;

    public NotifyMsgBean() {
    }

    protected NotifyMsgBean(Parcel in) {
        ID = in.readString();
        NoticeTitle = in.readString();
        NoticeTime = in.readString();
        NoticeContent = in.readString();
        NoticeDescription = in.readString();
        DescriptionType = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written below.
        IsSendMessage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(NoticeTitle);
        dest.writeString(NoticeTime);
        dest.writeString(NoticeContent);
        dest.writeString(NoticeDescription);
        dest.writeString(DescriptionType);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (IsSendMessage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyMsgBean> CREATOR = new Creator<NotifyMsgBean>() {
        @Override
        public NotifyMsgBean createFromParcel(Parcel in) {
            return new NotifyMsgBean(in);
        }

        @Override
        public NotifyMsgBean[] newArray(int size) {
            return new NotifyMsgBean[size];
        }
    };
}
