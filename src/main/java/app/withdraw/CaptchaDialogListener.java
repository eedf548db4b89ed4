/*
 * Receives callbacks from the verification-code dialog that CaptchaSendObserver stores in the
 * activity's helper field. Every callback dismisses that dialog when it exists. Attach and retry
 * also set the selected type to "1" and "2", close hides the progress indicator, and a loaded code
 * is passed to submitWxModel.
 */
package app.withdraw;

import android.app.Dialog;
import android.view.View;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import app.pay.callback.PayWebListener;

import org.jetbrains.annotations.NotNull;

public final class CaptchaDialogListener implements PayWebListener {
    public final WithDrawActivity activity;

    public CaptchaDialogListener(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void attachView(@NotNull View view) {
        this.activity.setSelectedType("1");
        // helper can be null, so every callback checks it before dismissing.
        Dialog dialog = this.activity.helper;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClose() {
        Dialog dialog = this.activity.helper;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.dismissProgress();
    }

    @Override
    public void onRetry() {
        this.activity.setSelectedType("2");
        Dialog dialog = this.activity.helper;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onUrlLoaded(@NotNull String captcha) {
        Dialog dialog = this.activity.helper;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.submitWxModel(captcha);
    }
}
