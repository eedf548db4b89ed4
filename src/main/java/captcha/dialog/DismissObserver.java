/*
 * Closes the captcha dialog when the observed Boolean is true; null and false leave it open.
 */
package captcha.dialog;

import androidx.lifecycle.Observer;

public final class DismissObserver implements Observer {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        Boolean safeToDismiss = (Boolean) object;
        if (safeToDismiss != null && safeToDismiss) {
            this.fragment.dismissAllowingStateLoss();
        }
    }

    public DismissObserver(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
