package captcha.dialog;

import com.dratetia.rentaria.activity.setting.widget.CaptchaInputView;

// CaptchaTextWatcher reads the fragment from this listener once every input is filled
public final class CaptchaCompleteListener implements CaptchaInputView.OnCompleteListener {

    /**
     * Public because CaptchaTextWatcher casts onCompleteListener to this type. Any other listener
     * type would throw ClassCastException there.
     */
    public final CaptchaDialogFragment fragment;

    public CaptchaCompleteListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
