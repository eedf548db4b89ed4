package captcha.dialog;

import android.graphics.Bitmap;

import app.support.base.update.AppUtils;

/**
 * Receives the decoded captcha bitmap. It ignores null and skips the update when the view is gone
 * or the context is destroyed, since loads can finish after the dialog closes.
 */
public class CaptchaImageTarget extends e.f.a.t.i.g {

    public final CaptchaDialogFragment fragment;

    @Override
    public void b(Object resource, e.f.a.t.h.c animation) {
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
