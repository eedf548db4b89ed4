/*
 * Sets the button view's icon aspect ratio from the image that finishes loading, so the icon's
 * shape follows the picture.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class AspectRatioListener extends BaseControllerListener {
    public final StationTipButtonView buttonView;

    public AspectRatioListener(StationTipButtonView app_ui_widget_StationTipButtonView) {
        this.buttonView = app_ui_widget_StationTipButtonView;
    }

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        ImageInfo hVar = (ImageInfo) obj;
        if (hVar != null) {
            // Width is cast to float before dividing, so a 300x200 image gives 1.5 rather than the
            // integer result 1; a zero height gives Infinity or NaN, not an exception.
            this.buttonView.iconImage.setAspectRatio((float) hVar.getWidth() / hVar.getHeight());
        }
    }
}
