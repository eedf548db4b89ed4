/*
 * Container that inflates the crop layout and links its gesture image view and its overlay by
 * giving each one a listener that holds this view. The image view field is left mutable so the
 * crop activity can swap in a new one and relink it the same way.
 */
package com.dratetia.support.calravik.crop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.dratetia.rentaria.R;

import lib.photo.picker.core.crop.base.CropBoundsChangeListener;
import lib.photo.picker.core.crop.base.OverlayChangeListener;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CropView extends FrameLayout {

    /**
     * Not final, because the crop activity replaces it for each image.
     */
    public GestureCropImageView cropImageView;
    public final OverlayView overlayView;

    public CropView(Context context, AttributeSet ats) {
        super(context, ats, 0);

        LayoutInflater.from(context).inflate(R.layout.clpm_crop_view, this, true);
        cropImageView = findViewById(R.id.clpm_gesture_crop_image_view);
        overlayView = findViewById(R.id.clpm_overlay_view);
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener(this));
        overlayView.setOverlayViewChangeListener(new OverlayChangeListener(this));
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

}
