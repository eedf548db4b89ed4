/*
 * Requests a new code by calling submitDeactivate with the flag false and the current image code
 * and cookie.
 */
package captcha.dialog;

import android.view.View;

public final class RefreshCaptchaClickListener implements View.OnClickListener {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        this.fragment.viewModel.submitDeactivate(false, this.fragment.imageCodeInput.getText().toString(), this.fragment.imageCookie);
    }

    public RefreshCaptchaClickListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
