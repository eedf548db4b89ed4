/*
 * Wraps one public title string so it can be passed between Android components as a Parcelable.
 * writeToParcel writes the title and the Parcel constructor reads it back; CREATOR lets Android
 * rebuild instances from a parcel.
 */
package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleParcel implements Parcelable{

    public String title;

    public TitleParcel() {
    }

    public TitleParcel(Parcel in) {
        title = in.readString();
    }

    public static final Creator<TitleParcel> CREATOR = new Creator<TitleParcel>() {
        @Override
        public TitleParcel createFromParcel(Parcel in) {
            return new TitleParcel(in);
        }

        @Override
        public TitleParcel[] newArray(int size) {
            return new TitleParcel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only a string is written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
