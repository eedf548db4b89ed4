/*
 * Resizes the header image view to match its loaded image by setting the view's aspect ratio from
 * the final width and height.
 */
package app.ui.reward;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

public final class HeaderAspectRatioListener extends com.facebook.drawee.controller.BaseControllerListener {
    public final SimpleDraweeView headerImageView;

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        com.facebook.imagepipeline.image.ImageInfo imageInfo = (com.facebook.imagepipeline.image.ImageInfo) obj;
        if (imageInfo != null) {
            SimpleDraweeView headerImageView = this.headerImageView;
            // For example, 1080 by 360 pixels gives 3.0; a zero height yields Infinity or NaN
            // rather than an exception.
            headerImageView.setAspectRatio(imageInfo.getWidth() / ((float) imageInfo.getHeight()));
        }
    }

    public HeaderAspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.headerImageView = simpleDraweeView;
    }
}
