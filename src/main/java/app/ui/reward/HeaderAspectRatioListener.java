package app.ui.reward;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Resizes the header image to the loaded bitmap's shape.
 */
public final class HeaderAspectRatioListener extends e.h.g.d.e_2 {
    public final SimpleDraweeView headerImageView;

    @Override
    public void b(String str, Object obj, Animatable animatable) {
        e.h.j.k.h imageInfo = (e.h.j.k.h) obj;
        // Null image info leaves the current ratio in place.
        if (imageInfo != null) {
            e.h.g.j.c headerImageView = this.headerImageView;
            // Casting to float keeps the fraction, for example 750 x 300 gives 2.5 rather than 2.
            headerImageView.setAspectRatio(imageInfo.getWidth() / ((float) imageInfo.getHeight()));
        }
    }

    public HeaderAspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.headerImageView = simpleDraweeView;
    }
}
