/*
 * Resizes a Fresco image view to match the loaded image by setting its aspect ratio from the final
 * image's width and height.
 */
package app.ui.reward;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ContentAspectRatioListener extends com.facebook.drawee.controller.BaseControllerListener {
    public final SimpleDraweeView contentImageView;

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        // Fresco passes the image info as an Object; a null value leaves the view's ratio
        // unchanged.
        com.facebook.imagepipeline.image.ImageInfo imageInfo = (com.facebook.imagepipeline.image.ImageInfo) obj;
        if (imageInfo != null) {
            SimpleDraweeView contentImgView = this.contentImageView;
            // Float division gives, for example, 750 by 500 pixels as 1.5; a zero height yields
            // Infinity or NaN rather than an exception.
            contentImgView.setAspectRatio(imageInfo.getWidth() / ((float) imageInfo.getHeight()));
        }
    }

    public ContentAspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.contentImageView = simpleDraweeView;
    }
}
