/*
 * Closes the captcha dialog on click. The state-loss variant does not throw if the host has
 * already saved its state.
 */
package captcha.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        this.fragment.dismissAllowingStateLoss();
    }

    public CloseClickListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
