package captcha.dialog;

import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import login.ui.image.ResponseLoaderFactory;

import com.dratetia.rentaria.R;

/**
 * On each new captcha URL it returns to page 0, clears the old input and cookie, then loads the
 * new image.
 */
public final class CaptchaImageObserver implements Observer {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        CaptchaDialogFragment dialog = this.fragment;
        String url = (String) object;
        // A null or empty URL is ignored; the current image and input stay.
        if (!TextUtils.isEmpty(url)) {
            // Animations are set only when switching pages, so a refresh on page 0 does not slide.
            if (dialog.viewFlipper.getDisplayedChild() != 0) {
                dialog.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_out_left));
                dialog.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_in_right));
                dialog.viewFlipper.setDisplayedChild(0);
            }
            dialog.imageCodeInput.setText("");
            // The cookie is cleared before loading. A code typed against the old image then cannot
            // pair with its stale cookie, and the response callback stores the new one.
            dialog.imageCookie = null;
            e.f.a.l requestManager = e.f.a.h.h(dialog.getActivity());
            ResponseLoaderFactory loaderFactory = new ResponseLoaderFactory();
            // This callback captures the Set-Cookie of this image's response.
            loaderFactory.withCallback(new CaptchaResponseCallback(dialog));
            Class modelClass = url != null ? url.getClass() : null;
            e.f.a.l.a optionsApplier = requestManager.e_4;
            e.f.a.d request = new e.f.a.d<>(modelClass, loaderFactory, null, requestManager.a, requestManager.d,
                    requestManager.c, requestManager.b, optionsApplier);
            request.h_3 = url;
            request.j_2 = true;
            // load the captcha as a bitmap, bypassing the disk and memory caches
            e.f.a.b bitmapRequest = request.p();
            bitmapRequest.u = e.f.a.p.i.b.NONE;
            bitmapRequest.q = false;
            bitmapRequest.m(200, 100);
            bitmapRequest.l();
            bitmapRequest.g(new CaptchaImageTarget(dialog));
        }
    }

    public CaptchaImageObserver(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
