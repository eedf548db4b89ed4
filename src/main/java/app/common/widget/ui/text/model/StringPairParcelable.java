/*
 * Carries two strings through an Android Parcel. Writing and reading both go in the fixed order
 * first, then second, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package app.common.widget.ui.text.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPairParcelable implements Parcelable {

    public String firstText, secondText;

    /**
     * Parcel looks up this CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<StringPairParcelable> CREATOR = new Creator() {
        @Override
        public StringPairParcelable createFromParcel(Parcel source) {
            return new StringPairParcelable(source);
        }

        @Override
        public StringPairParcelable[] newArray(int size) {
            return new StringPairParcelable[size];
        }
    };

    /**
     * Leaves both fields null; writeString accepts null and readString gives null back, so an
     * empty pair survives parcelling.
     */
    public StringPairParcelable() {
    }

    /**
     * The read order must match writeToParcel exactly, or the two values come back swapped.
     */
    public StringPairParcelable(Parcel parcel) {
        firstText = parcel.readString();
        secondText = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstText);
        dest.writeString(secondText);
    }
}
