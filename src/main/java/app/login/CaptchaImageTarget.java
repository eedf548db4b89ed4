/*
 * Receives a bitmap loaded by Glide and places it in the passive-login activity's captcha image
 * view, but only when the bitmap is non-null, the view exists and the activity is not gone.
 */
package app.login;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dratetia.libraries.login.PassiveLoginActivity;

public final class CaptchaImageTarget extends SimpleTarget<Bitmap> {
    public final PassiveLoginActivity activity;

    public CaptchaImageTarget(PassiveLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap bitmap = resource;
        if (bitmap != null) {
            // A load that finishes after the activity is gone, or before its image view exists, is
            // dropped without any message.
            if (activity.captchaImage != null && !activity.isActivityGone()) {
                if (activity.captchaImage != null) {
                    activity.captchaImage.setImageBitmap(bitmap);
                }
            }
        }
    }
}
