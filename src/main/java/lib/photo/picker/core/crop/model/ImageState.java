package lib.photo.picker.core.crop.model;

import android.graphics.RectF;

/** Where the crop frame and the (scaled, rotated) picture are on screen when the crop is asked. */
public final class ImageState {
    public final RectF cropRect;
    public final RectF currentImageRect;
    public final float currentScale;
    public final float currentAngle;

    public ImageState(RectF cropRect, RectF currentImageRect, float currentScale, float currentAngle) {
        this.cropRect = cropRect;
        this.currentImageRect = currentImageRect;
        this.currentScale = currentScale;
        this.currentAngle = currentAngle;
    }
}
