/*
 * A Parcelable ad kind with two singletons, ImageType and TextType; AdFactory picks ImageType for
 * imgType 1 and TextType otherwise. Each subclass is its own Parcelable CREATOR: writeToParcel
 * writes nothing and createFromParcel reads nothing and returns the singleton.
 */
package ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告类型
 */
public abstract class AdType implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ImageType extends AdType implements Parcelable.Creator{
        public static final ImageType INSTANCE = new ImageType();
        /**
         * JvmField exposes CREATOR as a plain static field, the name Android's Parcelable
         * mechanism looks up.
         */
        @JvmField
        @NotNull
        public static final ImageType CREATOR = INSTANCE;

        @Override
        public void writeToParcel(@Nullable Parcel dest, int flags) {

        }

        @Override
        public Object createFromParcel(Parcel in) {
            // Reads no data, matching the empty writeToParcel, so a parcel round trip gives back
            // this singleton.
            return this;
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the concrete type of the requested size, as Parcelable.Creator
            // requires.
            return new ImageType[size];
        }
    }

    public static final class TextType extends AdType implements Parcelable.Creator{
        public static final TextType INSTANCE = new TextType();
        @JvmField
        @NotNull
        public static final TextType CREATOR = INSTANCE;

        @Override
        public void writeToParcel(@Nullable Parcel dest, int flags) {

        }

        @Override
        public Object createFromParcel(Parcel in) {
            return this;
        }

        @Override
        public Object[] newArray(int size) {
            return new TextType[size];
        }
    }

}
