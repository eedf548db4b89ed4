/*
 * When the final image arrives, sets the tip view's icon aspect ratio to the image width divided
 * by its height, so the icon keeps the picture's proportions. A null ImageInfo leaves the ratio
 * unchanged.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class StationTipImageListener extends BaseControllerListener {
    public final StationTipButtonView tipButtonView;

    public StationTipImageListener(StationTipButtonView stationTipButtonView) {
        this.tipButtonView = stationTipButtonView;
    }

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        ImageInfo imageInfo = (ImageInfo) obj;
        if (imageInfo != null) {
            this.tipButtonView.icon.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
        }
    }
}
