/*
 * Defines a closed set of load states, each a stateless subclass with one shared singleton that is
 * parcelled as nothing but its type. Every subclass serves as its own Parcelable.Creator: CREATOR
 * is the same object as INSTANCE, writeToParcel writes no bytes, and createFromParcel returns that
 * object without reading. A state that crosses a Parcel therefore comes back as the singleton.
 * Since equals is not overridden, two states are equal only when they are the same object, and
 * objects made with the public constructors never match INSTANCE.
 */
package ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LoadState implements Parcelable {

    public static final class Cancelled extends LoadState implements Parcelable.Creator<Cancelled> {

        /**
         * INSTANCE must be declared above CREATOR because static fields initialize in text order;
         * swapping them would leave CREATOR null when it copies this value.
         */
        public static final Cancelled INSTANCE = new Cancelled();
        @JvmField
        @NotNull
        public static final Cancelled CREATOR = INSTANCE;

        public Cancelled() {
            // Passing null selects the marker constructor of LoadState, which ignores the marker
            // and runs the no-argument one.
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Cancelled createFromParcel(Parcel parcel) {
            // Reads nothing from the parcel, matching the empty writeToParcel; returning this
            // gives back INSTANCE because CREATOR and INSTANCE are one object.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Cancelled[] newArray(int i) {
            // Returns an array of i null slots; a negative i throws NegativeArraySizeException.
            return new Cancelled[i];
        }

        /**
         * Writes nothing and accepts a null parcel; any field added to a state would also need
         * writing here and reading back in createFromParcel, or the two sides would disagree.
         */
        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Expired extends LoadState implements Parcelable.Creator<Expired> {

        public static final Expired INSTANCE = new Expired();
        @JvmField
        @NotNull
        public static final Expired CREATOR = INSTANCE;

        public Expired() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Expired createFromParcel(Parcel parcel) {
            // No bytes are read, so values parcelled after this state stay aligned only because
            // writeToParcel also writes none.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Expired[] newArray(int i) {
            return new Expired[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Failed extends LoadState implements Parcelable.Creator<Failed> {

        public static final Failed INSTANCE = new Failed();
        @JvmField
        @NotNull
        public static final Failed CREATOR = INSTANCE;

        public Failed() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Failed createFromParcel(Parcel parcel) {
            // Failed follows the same contract: unparcelling yields Failed.INSTANCE, so a
            // reference check against it stays valid.
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Failed[] newArray(int i) {
            return new Failed[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Idle extends LoadState implements Parcelable.Creator<Idle> {

        public static final Idle INSTANCE = new Idle();
        @JvmField
        @NotNull
        public static final Idle CREATOR = INSTANCE;

        public Idle() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Idle createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Idle[] newArray(int i) {
            return new Idle[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Paused extends LoadState implements Parcelable.Creator<Paused> {

        public static final Paused INSTANCE = new Paused();
        @JvmField
        @NotNull
        public static final Paused CREATOR = INSTANCE;

        public Paused() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Paused createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Paused[] newArray(int i) {
            return new Paused[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public static final class Ready extends LoadState implements Parcelable.Creator<Ready> {

        public static final Ready INSTANCE = new Ready();
        @JvmField
        @NotNull
        public static final Ready CREATOR = INSTANCE;

        public Ready() {
            super(null);
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Ready createFromParcel(Parcel parcel) {
            return this;
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public Ready[] newArray(int i) {
            return new Ready[i];
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@Nullable Parcel parcel, int i) {
        }
    }

    public LoadState() {
    }

    /**
     * The marker is never read; subclasses reach this overload through super(null), and it does
     * the same as the no-argument constructor.
     */
    public LoadState(DefaultConstructorMarker marker) {
        this();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors, which holds since no subclass
        // writes any data.
        return 0;
    }
}
