/*
 * Reacts to events from the verification-code dialog that CaptchaSendObserver builds and stores in
 * the fragment's loadingHelper field. Each of the four callbacks first dismisses that dialog if it
 * exists. attachView and onRetry then pass "1" or "2" to updateWithdrawType. onClose also clears
 * the fragment's progress dialog. onUrlLoaded hands the entered captcha to submitWithdraw.
 */
package app.wallet.fragment;

import android.app.Dialog;
import android.view.View;

import app.pay.callback.PayWebListener;

import org.jetbrains.annotations.NotNull;

public final class CaptchaDialogListener implements PayWebListener {
    public final WalletWithdrawFragment fragment;

    public CaptchaDialogListener(WalletWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void attachView(@NotNull View view) {
        WalletWithdrawFragment.updateWithdrawType(this.fragment, (String)"1");
        Dialog dialog = this.fragment.loadingHelper;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onClose() {
        Dialog dialog = this.fragment.loadingHelper;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Closing the dialog starts no request, so the progress dialog from the captcha request is
        // cleared here rather than by a later observer.
        WalletWithdrawFragment.dismissProgressDialog(this.fragment);
    }

    @Override
    public void onRetry() {
        WalletWithdrawFragment.updateWithdrawType(this.fragment, (String)"2");
        Dialog dialog = this.fragment.loadingHelper;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onUrlLoaded(@NotNull String captcha) {
        Dialog dialog = this.fragment.loadingHelper;
        if (dialog != null) {
            dialog.dismiss();
        }

        WalletWithdrawFragment.submitWithdraw(this.fragment, captcha);
    }
}
