/*
 * Glide target that puts a loaded captcha bitmap into the dialog's image view. It drops the bitmap
 * if it is null, if the view field is unset, or if the fragment's context is gone.
 */
package captcha.dialog;

import android.graphics.Bitmap;

import app.support.base.update.AppUtils;

public class CaptchaImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    public final CaptchaDialogFragment fragment;

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap != null) {
            CaptchaDialogFragment dialog = this.fragment;
            if (dialog.imageCodeView != null && !AppUtils.isContextDestroyed(dialog.getContext())) {
                this.fragment.imageCodeView.setImageBitmap(bitmap);
            }
        }
    }

    public CaptchaImageTarget(CaptchaDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
