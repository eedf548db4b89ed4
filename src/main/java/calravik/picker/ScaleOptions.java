/*
 * Parcelable holding three ints (minSize, maxSize, ratio), built by ScaleOptionsBuilder after
 * CalraVikOptionsBuilder.scale(). build() normalises the values, stores the result in the parent
 * and returns the parent so that chaining can continue. Only ratio has a setter; the sizes are set
 * through the public fields.
 */
package calravik.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class ScaleOptions implements Parcelable {
    // 最小尺寸
    public int minSize;
    // 最大尺寸
    public int maxSize;
    // 长宽比
    public int ratio;

    private ScaleOptions(ScaleOptionsBuilder builder) {
        minSize = builder.minSize;
        maxSize = builder.maxSize;
        ratio = builder.ratio;
    }

    /**
     * Read order must match writeToParcel: minSize, maxSize, ratio.
     */
    public ScaleOptions(Parcel in) {
        minSize = in.readInt();
        maxSize = in.readInt();
        ratio = in.readInt();
    }

    public static final Creator<ScaleOptions> CREATOR = new Creator<ScaleOptions>() {
        @Override
        public ScaleOptions createFromParcel(Parcel in) {
            return new ScaleOptions(in);
        }

        @Override
        public ScaleOptions[] newArray(int length) {
            return new ScaleOptions[length];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(minSize);
        out.writeInt(maxSize);
        out.writeInt(ratio);
    }

    public static class ScaleOptionsBuilder {
        public CalraVikOptions.CalraVikOptionsBuilder parent;

        // 最小尺寸
        public int minSize;
        // 最大尺寸
        public int maxSize;
        // 长宽比
        public int ratio;

        ScaleOptionsBuilder(CalraVikOptions.CalraVikOptionsBuilder parent) {
            this.parent = parent;
        }

        public ScaleOptionsBuilder ratio(int ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * Normalises the values before storing them: a positive ratio zeroes both sizes, a
         * non-positive ratio becomes 0, and negative sizes are clamped to 0.
         */
        public CalraVikOptions.CalraVikOptionsBuilder build() {
            // 比率>0时，不考虑最小和最大尺寸
            if (ratio > 0) {
                minSize = 0;
                maxSize = 0;
            } else {
                ratio = 0;
            }
            if (minSize < 0) {
                minSize = 0;
            }
            if (maxSize < 0) {
                maxSize = 0;
            }
            // 异或交换 minSize 与 maxSize
            if (maxSize > minSize) {
                // After this swap minSize holds the larger value; for example, min 100 and max 500
                // end as min 500 and max 100.
                minSize = minSize ^ maxSize;
                maxSize = maxSize ^ minSize;
                minSize = minSize ^ maxSize;
            }

            parent.scaleOptions = new ScaleOptions(this);
            return parent;
        }
    }
}
