/*
 * Carries a single int through a Parcel, taken from the builder's maxCount, which defaults to 100.
 * The builder is reached through CalraVikOptionsBuilder.extra(). applyAndStart stores the result
 * in the parent and immediately calls start(), so it ends the chain and launches the picker.
 */
package calravik.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraOptions implements Parcelable {
    public int value;

    private ExtraOptions(ExtraOptionsBuilder builder) {
        value = builder.maxCount;
    }

    public ExtraOptions(Parcel in) {
        value = in.readInt();
    }

    public static final Creator<ExtraOptions> CREATOR = new Creator<ExtraOptions>() {
        @Override
        public ExtraOptions createFromParcel(Parcel in) {
            return new ExtraOptions(in);
        }

        @Override
        public ExtraOptions[] newArray(int length) {
            return new ExtraOptions[length];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(value);
    }

    public static class ExtraOptionsBuilder {
        public CalraVikOptions.CalraVikOptionsBuilder parent;
        /**
         * This value is used when maxCount() is never called; the setter stores any int without
         * checking it.
         */
        public int maxCount = 100;

        ExtraOptionsBuilder(CalraVikOptions.CalraVikOptionsBuilder parent) {
            this.parent = parent;
        }

        public ExtraOptionsBuilder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public void applyAndStart() {
            parent.extraOptions = new ExtraOptions(this);
            parent.start();
        }
    }
}
