/*
 * Handles the voice-captcha option: it makes the same submitDeactivate call as a refresh, but with
 * the first flag true.
 */
package captcha.dialog;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        this.fragment.viewModel.submitDeactivate(true, this.fragment.imageCodeInput.getText().toString(), this.fragment.imageCookie);
    }

    public SubmitClickListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
