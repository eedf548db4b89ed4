package lib.photo.picker.core.crop.base;

import com.dratetia.support.calravik.crop.widget.CropView;

/** The image view's crop ratio changed: the overlay frames the same ratio. */
public final class CropBoundsChangeListener {
    public final CropView cropView;

    public CropBoundsChangeListener(CropView cropView) {
        this.cropView = cropView;
    }

    public void onCropAspectRatioChanged(float cropRatio) {
        cropView.overlayView.setTargetAspectRatio(cropRatio);
    }
}
