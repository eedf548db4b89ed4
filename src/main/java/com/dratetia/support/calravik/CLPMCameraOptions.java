/*
 * Holds camera settings that travel between activities as a Parcelable. A CameraOptionsBuilder
 * collects the values, and build() fills in defaults and creates the options through the private
 * constructor. build() then stores the options in the parent builder's cameraOptions and returns
 * that parent so chained setup can continue.
 */
package com.dratetia.support.calravik;

import android.os.Parcel;
import android.os.Parcelable;

import calravik.picker.CalraVikOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CLPMCameraOptions implements Parcelable {

    public int mode;

    public String savePath;

    public int flags;

    public String[] tags;

    public int[] sizes;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPMHintLevel {
    }

    /**
     * Copies count into mode, keys into tags and codes into sizes; savePath and flags always start
     * as null and 0 on this path.
     */
    private CLPMCameraOptions(CameraOptionsBuilder options) {
        mode = options.count;
        savePath = null;
        flags = 0;
        tags = options.keys;
        sizes = options.codes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    public CLPMCameraOptions(Parcel in) {
        mode = in.readInt();
        savePath = in.readString();
        flags = in.readInt();
        tags = in.createStringArray();
        sizes = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(savePath);
        // this.flags is needed because the parameter named flags hides the field.
        dest.writeInt(this.flags);
        dest.writeStringArray(tags);
        dest.writeIntArray(sizes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CLPMCameraOptions> CREATOR = new Creator<CLPMCameraOptions>() {
        @Override
        public CLPMCameraOptions createFromParcel(Parcel in) {
            return new CLPMCameraOptions(in);
        }

        @Override
        public CLPMCameraOptions[] newArray(int size) {
            return new CLPMCameraOptions[size];
        }
    };

    public static class CameraOptionsBuilder {
        public CalraVikOptions.CalraVikOptionsBuilder parent;

        public int count;
        public String[] keys;
        public int[] codes;

        public CameraOptionsBuilder(CalraVikOptions.CalraVikOptionsBuilder parent) {
            this.parent = parent;
        }

        public CameraOptionsBuilder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * Replaces a count of zero or below with 1 and null arrays with empty ones, so options
         * built here never carry null arrays; for example count(-3) builds with mode 1.
         */
        public CalraVikOptions.CalraVikOptionsBuilder build() {
            /*
                校准功能，对于边界检测
              */
            if(count <= 0) {
                count = 1; //default:1
            }
            if(keys == null) {
                keys = new String[0];
            }
            if(codes == null) {
                codes = new int[0];
            }

            parent.cameraOptions = new CLPMCameraOptions(this);
            return parent;
        }
    }
}
