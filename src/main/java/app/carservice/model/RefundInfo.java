package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One refund note of an order: its message (HTML) and the page that explains it. */
public class RefundInfo implements Parcelable {
    private String message;
    private String url;

    public RefundInfo() {
    }

    protected RefundInfo(Parcel in) {
        message = in.readString();
        url = in.readString();
    }

    public static final Creator<RefundInfo> CREATOR = new Creator<RefundInfo>() {
        @Override
        public RefundInfo createFromParcel(Parcel in) {
            return new RefundInfo(in);
        }

        @Override
        public RefundInfo[] newArray(int size) {
            return new RefundInfo[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(url);
    }
}
