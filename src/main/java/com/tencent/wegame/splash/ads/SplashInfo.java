/*
 * A Parcelable ad record that arrives as the response data and that SplashAdManager stores in
 * MMKV. file_type selects the media (1 for png, 2 for mp4), file_md5 names the downloaded file,
 * and scheme is a URI that is checked with an ACTION_VIEW intent.
 */
package com.tencent.wegame.splash.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SplashInfo implements Parcelable {
    public int id;
    public int file_type;
    public String file_url;
    public String file_md5;
    public long begin_time;
    public long end_time;
    public String scheme;
    public int count_down;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side would
     * misread entries already stored in MMKV.
     */
    public SplashInfo(Parcel in) {
        id = in.readInt();
        file_type = in.readInt();
        file_url = in.readString();
        file_md5 = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
        scheme = in.readString();
        count_down = in.readInt();
    }

    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };

    @Override
    public String toString() {
        return "SplashInfo{" + "id=" + id + ", file_type=" + file_type + ", file_url='" + file_url + '\'' + ", file_md5='" + file_md5 + '\'' + ", begin_time=" + begin_time + ", end_time=" + end_time + ", scheme='" + scheme + '\'' + ", count_down=" + count_down + '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeInt(file_type);
        dest.writeString(file_url);
        dest.writeString(file_md5);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        dest.writeString(scheme);
        dest.writeInt(count_down);

    }
}
