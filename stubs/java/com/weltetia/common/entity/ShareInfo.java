// Stand-in for the platform SDK's com.weltetia.common.entity.ShareInfo.
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the platform SDK's ShareInfo: what the host's share panel would share (a link,
 * an icon, a title and a summary).
 */
public class ShareInfo implements Parcelable {

    private String url;
    private String iconUrl;
    private String title;
    private String summary;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        url = in.readString();
        iconUrl = in.readString();
        title = in.readString();
        summary = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(summary);
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ShareInfo{title=" + title + ", summary=" + summary + ", url=" + url + ", iconUrl=" + iconUrl + "}";
    }
}
