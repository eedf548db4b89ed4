/*
 * Carries crop-screen settings between activities as a Parcelable: source image paths, limits,
 * labels, and grid and frame styling. A CropOptionsBuilder gathers values, and applyDefaults swaps
 * unset sentinel values for built-in or resource defaults. The constructor then copies the
 * builder's fields into the options. The action activity appends captured or picked paths to
 * sourcePaths before passing the object to the crop screen.
 */
package com.dratetia.support.calravik;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetia.rentaria.R;

import calravik.picker.CalraVikOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 直接和裁剪打交道的数据
 */

public class CLPMCropOptions implements Parcelable {

    /**
     * Appended to by the action activity before cropping, so it holds the images the crop screen
     * receives.
     */
    public List<String> sourcePaths;

    public int maxCount;

    public float aspectRatio;

    public int[] sizes;

    public float maxWidth;

    public float maxHeight;

    public String[] labels;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {
    }

    public int gestureType;

    public boolean circular;

    public int cropX;

    public int cropY;

    public int gridStrokeWidth;

    public int gridColor;

    public boolean showGrid;

    public int frameStrokeWidth;

    public int frameColor;

    /**
     * Field names differ from the builder's: maxCount takes minCount, aspectRatio takes ratio,
     * maxWidth and maxHeight take minWidth and minHeight, and gestureType takes dimmedColor.
     * cropX, cropY and showGrid are fixed at 2, 2 and true whatever the builder holds. sourcePaths
     * refers to the builder's list object itself, not a copy.
     */
    public CLPMCropOptions(CropOptionsBuilder builder, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.sourcePaths = builder.cropPaths;
        this.maxCount = builder.minCount;
        this.aspectRatio = builder.ratio;
        this.sizes = builder.sizes;
        this.maxWidth = builder.minWidth;
        this.maxHeight = builder.minHeight;
        this.labels = builder.labels;
        this.gestureType = builder.dimmedColor;
        this.circular = builder.showCircle;
        this.cropX = 2;
        this.cropY = 2;
        this.gridStrokeWidth = builder.gridStrokeWidth;
        this.gridColor = builder.gridColor;
        this.showGrid = true;
        this.frameStrokeWidth = builder.frameStrokeWidth;
        this.frameColor = builder.frameColor;
    }

    /**
     * Reads in the same order writeToParcel writes, so adding a field means updating both.
     * Booleans travel as a byte, and any nonzero byte reads back as true.
     */
    public CLPMCropOptions(Parcel in) {
        sourcePaths = in.createStringArrayList();
        maxCount = in.readInt();
        aspectRatio = in.readFloat();
        sizes = in.createIntArray();
        maxWidth = in.readFloat();
        maxHeight = in.readFloat();
        labels = in.createStringArray();
        gestureType = in.readInt();
        circular = in.readByte() != 0;
        cropX = in.readInt();
        cropY = in.readInt();
        gridStrokeWidth = in.readInt();
        gridColor = in.readInt();
        showGrid = in.readByte() != 0;
        frameStrokeWidth = in.readInt();
        frameColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(sourcePaths);
        dest.writeInt(maxCount);
        dest.writeFloat(aspectRatio);
        dest.writeIntArray(sizes);
        dest.writeFloat(maxWidth);
        dest.writeFloat(maxHeight);
        dest.writeStringArray(labels);
        dest.writeInt(gestureType);
        dest.writeByte((byte) (circular ? 1 : 0));
        dest.writeInt(cropX);
        dest.writeInt(cropY);
        dest.writeInt(gridStrokeWidth);
        dest.writeInt(gridColor);
        dest.writeByte((byte) (showGrid ? 1 : 0));
        dest.writeInt(frameStrokeWidth);
        dest.writeInt(frameColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CLPMCropOptions> CREATOR = new Creator<CLPMCropOptions>() {
        @Override
        public CLPMCropOptions createFromParcel(Parcel in) {
            return new CLPMCropOptions(in);
        }

        @Override
        public CLPMCropOptions[] newArray(int size) {
            return new CLPMCropOptions[size];
        }
    };

    public static class CropOptionsBuilder {

        public CalraVikOptions.CalraVikOptionsBuilder parent;

        public List<String> cropPaths;
        public int minCount;
        public float ratio;
        public int[] sizes;
        public float minWidth;
        public float minHeight;
        public String[] labels;
        public int dimmedColor;
        public boolean showCircle = true;
        /**
         * Stroke widths use -1 as the unset marker, so applyDefaults keeps an explicit width of 0.
         * Colors, minCount and ratio use 0 as unset, so an explicit 0 for them is replaced.
         */
        public int gridStrokeWidth = -1;
        public int gridColor;
        public int frameStrokeWidth = -1;
        public int frameColor;


        public CropOptionsBuilder(CalraVikOptions.CalraVikOptionsBuilder parent) {
            this.parent = parent;
        }

        /**
         * Needs parent.context whenever a color or stroke width is still unset, since those
         * defaults come from resources. For example, a builder with nothing set ends with minCount
         * 3, ratio 10, one default label, empty sizes and an empty path list.
         */
        public final void applyDefaults() {

            /*
            校准功能，对于边界检测
              */

            if (cropPaths == null) {
                cropPaths = new ArrayList<>();
            }
            if(minCount == 0) {
                minCount = 3; //default:3
            }
            if(ratio == 0f) {
                ratio = 10f;
            }
            if(labels == null || labels.length == 0) {
                labels = new String[]{"裁剪"}; // default:裁剪
            }
            if(sizes == null) {
                sizes = new int[0];
            }
            if(dimmedColor == 0) {
                dimmedColor = parent.context.getResources().getColor(R.color.clpm_default_crop_dimmed);
            }
            if(gridStrokeWidth == -1) {
                gridStrokeWidth = parent.context.getResources().getDimensionPixelSize(R.dimen.clpm_default_crop_grid_stroke_width);
            }
            if(gridColor == 0) {
                gridColor = parent.context.getResources().getColor(R.color.clpm_default_crop_grid_color);
            }
            if(frameStrokeWidth == -1) {
                frameStrokeWidth = parent.context.getResources().getDimensionPixelSize(R.dimen.clpm_default_crop_frame_stroke_width);
            }
            if(frameColor == 0) {
                frameColor = parent.context.getResources().getColor(R.color.clpm_default_crop_frame_color);
            }
        }
    }
}
