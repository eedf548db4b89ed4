/*
 * Models three orientation choices as stateless singletons that survive parcelling by type alone.
 * Each subclass acts as its own Parcelable.Creator whose CREATOR field is the shared INSTANCE;
 * writeToParcel writes no bytes and createFromParcel reads none and returns that instance.
 * Equality is identity, so compare with instanceof or against INSTANCE, not with objects made by
 * the public constructors.
 */
package ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Orientation implements Parcelable {

    public static final class Auto extends Orientation implements Parcelable.Creator<Auto> {

        /**
         * Declared above CREATOR so the static initializer has a value to copy; the reverse order
         * would leave CREATOR null.
         */
        public static final Auto INSTANCE = new Auto();
        @JvmField
        @NotNull
        public static final Auto CREATOR = INSTANCE;

        public Auto() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Auto createFromParcel(Parcel parcel) {
            // Returns the singleton without touching the parcel, so writing and reading both
            // consume zero bytes.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Auto[] newArray(int i) {
            return new Auto[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Landscape extends Orientation implements Parcelable.Creator<Landscape> {

        public static final Landscape INSTANCE = new Landscape();
        @JvmField
        @NotNull
        public static final Landscape CREATOR = INSTANCE;

        public Landscape() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Landscape createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Landscape[] newArray(int i) {
            return new Landscape[i];
        }

        /**
         * No data is written for Landscape either; the type written alongside it is what tells the
         * states apart.
         */
        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Portrait extends Orientation implements Parcelable.Creator<Portrait> {

        public static final Portrait INSTANCE = new Portrait();
        @JvmField
        @NotNull
        public static final Portrait CREATOR = INSTANCE;

        public Portrait() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Portrait createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Portrait[] newArray(int i) {
            return new Portrait[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public Orientation() {
    }

    public Orientation(DefaultConstructorMarker marker) {
        // Ignores the marker and delegates to the no-argument constructor; subclasses reach it via
        // super(null).
        this();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
