/*
 * Reacts to a new captcha image URL by sliding the dialog to the image-code page, clearing the
 * previous input and cookie, and loading the image with Glide. The request goes through
 * ResponseLoaderFactory so CaptchaResponseCallback can read the cookie from the HTTP response,
 * while CaptchaImageTarget puts the bitmap into the image view.
 */
package captcha.dialog;

import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import login.ui.image.ResponseLoaderFactory;

import com.dratetia.rentaria.R;

public final class CaptchaImageObserver implements Observer {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        CaptchaDialogFragment dialog = this.fragment;
        String url = (String) object;
        // Null or empty URLs are ignored, leaving the current page and image unchanged.
        if (!TextUtils.isEmpty(url)) {
            // Animations are set only when the page actually changes, so a new URL on the image
            // page refreshes the picture without a slide.
            if (dialog.viewFlipper.getDisplayedChild() != 0) {
                dialog.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_out_left));
                dialog.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_in_right));
                dialog.viewFlipper.setDisplayedChild(0);
            }
            dialog.imageCodeInput.setText("");
            // The cookie is cleared before the request so an old value is not sent with a code
            // typed for the new image; the response callback fills it in again.
            dialog.imageCookie = null;
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(dialog.getActivity());
            ResponseLoaderFactory loaderFactory = new ResponseLoaderFactory();
            loaderFactory.withCallback(new CaptchaResponseCallback(dialog));
            // load the captcha as a bitmap, bypassing the disk and memory caches
            com.bumptech.glide.BitmapTypeRequest bitmapRequest = requestManager.using(loaderFactory).load(url).asBitmap();
            bitmapRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // Because nothing is served from cache, each load reaches the network, and the
            // response callback sees a fresh Set-Cookie header every time.
            bitmapRequest.skipMemoryCache(true);
            // The bitmap is decoded at 200 by 100 pixels.
            bitmapRequest.override(200, 100);
            bitmapRequest.dontAnimate();
            bitmapRequest.into(new CaptchaImageTarget(dialog));
        }
    }

    public CaptchaImageObserver(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
