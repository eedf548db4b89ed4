/*
 * Enumerates four ad placements as stateless singletons that can be passed through a Parcel. Each
 * subclass doubles as its own Parcelable.Creator with CREATOR pointing at the one INSTANCE. It
 * writes nothing in writeToParcel and returns that INSTANCE from createFromParcel without reading,
 * so the parcelled type alone identifies the placement. No equals is defined, so placements match
 * only by identity; PlaceholderMaterial.getDisplayType hands out Fullscreen.INSTANCE, which a
 * check against INSTANCE will match.
 */
package ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Placement implements Parcelable {

    public static final class Banner extends Placement implements Parcelable.Creator<Banner> {

        /**
         * Must precede CREATOR: static fields initialize top to bottom, and CREATOR copies this
         * value.
         */
        public static final Banner INSTANCE = new Banner();
        /**
         * Exposed as a real static field so the framework's reflective lookup of CREATOR finds it.
         */
        @JvmField
        @NotNull
        public static final Banner CREATOR = INSTANCE;

        public Banner() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Banner createFromParcel(Parcel parcel) {
            // Returns the singleton without reading, consistent with writeToParcel writing zero
            // bytes.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Banner[] newArray(int i) {
            // Fills nothing in; the caller gets i null slots, and a negative i throws.
            return new Banner[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Fullscreen extends Placement implements Parcelable.Creator<Fullscreen> {

        public static final Fullscreen INSTANCE = new Fullscreen();
        @JvmField
        @NotNull
        public static final Fullscreen CREATOR = INSTANCE;

        public Fullscreen() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Fullscreen createFromParcel(Parcel parcel) {
            // Fullscreen keeps the same zero-byte contract; reading a byte here would shift every
            // value that follows it in the parcel.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Fullscreen[] newArray(int i) {
            return new Fullscreen[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Inline extends Placement implements Parcelable.Creator<Inline> {

        public static final Inline INSTANCE = new Inline();
        @JvmField
        @NotNull
        public static final Inline CREATOR = INSTANCE;

        public Inline() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Inline createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Inline[] newArray(int i) {
            return new Inline[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Interstitial extends Placement implements Parcelable.Creator<Interstitial> {

        public static final Interstitial INSTANCE = new Interstitial();
        @JvmField
        @NotNull
        public static final Interstitial CREATOR = INSTANCE;

        public Interstitial() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Interstitial createFromParcel(Parcel parcel) {
            // Interstitial is read back as its singleton too, so reference comparison stays valid
            // after parcelling.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Interstitial[] newArray(int i) {
            return new Interstitial[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public Placement() {
    }

    public Placement(DefaultConstructorMarker marker) {
        // Ignores the marker; every subclass arrives here through super(null).
        this();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero: no file descriptors, as no subclass writes any data.
        return 0;
    }
}
