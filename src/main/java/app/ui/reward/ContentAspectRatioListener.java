package app.ui.reward;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Resizes the content image to the loaded bitmap's shape.
 */
public final class ContentAspectRatioListener extends e.h.g.d.e_2 {
    public final SimpleDraweeView contentImageView;

    @Override
    public void b(String str, Object obj, Animatable animatable) {
        e.h.j.k.h imageInfo = (e.h.j.k.h) obj;
        // Null image info leaves the current ratio in place.
        if (imageInfo != null) {
            e.h.g.j.c contentImgView = this.contentImageView;
            // Casting to float keeps the fraction, for example 640 x 960 gives about 0.667.
            contentImgView.setAspectRatio(imageInfo.getWidth() / ((float) imageInfo.getHeight()));
        }
    }

    public ContentAspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.contentImageView = simpleDraweeView;
    }
}
