package lib.photo.picker.core.crop.base;

import android.graphics.RectF;

import com.dratetia.support.calravik.crop.widget.CropView;

/** The overlay's frame moved: the image view crops to the same rectangle. */
public final class OverlayChangeListener {
    public final CropView cropView;

    public OverlayChangeListener(CropView cropView) {
        this.cropView = cropView;
    }

    public void onCropRectUpdated(RectF cropRect) {
        cropView.cropImageView.setCropRect(cropRect);
    }
}
