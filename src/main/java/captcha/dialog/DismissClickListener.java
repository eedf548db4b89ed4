/*
 * Dismisses the captcha dialog when the cancel button is tapped, allowing state loss so the call
 * does not fail after the host's state is saved.
 */
package captcha.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        this.fragment.dismissAllowingStateLoss();
    }

    public DismissClickListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
