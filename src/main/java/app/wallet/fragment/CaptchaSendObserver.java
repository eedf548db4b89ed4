/*
 * Handles the result of the request that sends a withdrawal verification code to
 * WalletWithdrawFragment. On server code 1 it shows a toast saying how the code was sent and
 * stores the returned ret_idx and mobile in the fragment. It then opens a VerificationCodeDialog
 * whose CaptchaDialogListener carries the flow on to submitWithdraw. Other server codes either
 * submit at once with no captcha or show an error toast. Every path except code 1 ends by clearing
 * the progress dialog.
 */
package app.wallet.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.core.Result;
import e.a.d.ui.ToolbarMenuUtils;

import miremex.ui.VerificationCodeDialog;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.WalletCaptchaModel;

import java.util.Arrays;

public final class CaptchaSendObserver implements Observer<Result<? extends JsonResult<WalletCaptchaModel>>> {
    public final WalletWithdrawFragment fragment;

    public CaptchaSendObserver(WalletWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Result<? extends JsonResult<WalletCaptchaModel>> jsonResultResult) {
        Result result = jsonResultResult;

        // isSuccess covers only the transport; the server code inside the JsonResult still picks
        // the branch.
        if (result.isSuccess()) {
            // A value that is a Result.Failure is treated as a missing body, so it falls through
            // to the error toasts below.
            JsonResult listLayoutActivity = (JsonResult) (result.value instanceof Result.Failure ? null : result.value);
            if (listLayoutActivity != null && listLayoutActivity.getCode() == 1) {
                // "1" means the code was sent by SMS, anything else by voice call
                String captchaType = this.fragment.getViewModel().getCaptchaPhone().getValue();
                FragmentActivity activity;
                String message;
                // A captcha type that has not been set yet (null) is handled as "1", the SMS
                // message.
                if (TextUtils.equals("1", captchaType == null ? "1" : captchaType)) {
                    activity = this.fragment.getActivity();
                    message = "短信已发送";
                } else {
                    activity = this.fragment.getActivity();
                    message = "语音验证码已发送，请留意来电";
                }
                ToolbarMenuUtils.showShortToast(activity, message);

                WalletCaptchaModel walletRecordsActivity = (WalletCaptchaModel)listLayoutActivity.getData();
                // The fields bankCard and accountType receive ret_idx and mobile, and accountType
                // becomes the phone shown in the dialog below.
                this.fragment.bankCard = walletRecordsActivity != null ? walletRecordsActivity.getRet_idx() : null;
                walletRecordsActivity = (WalletCaptchaModel)listLayoutActivity.getData();
                this.fragment.accountType = walletRecordsActivity != null ? walletRecordsActivity.getMobile() : null;

                WalletWithdrawFragment withdrawFragment = this.fragment;
                // Without an activity, or with one that is finishing, no dialog is built and the
                // method returns.
                if (withdrawFragment.getActivity() != null) {
                    Activity hostActivity = withdrawFragment.getActivity();
                    if (hostActivity != null && hostActivity.isFinishing()) {
                        return;
                    }

                    VerificationCodeDialog dialog = new VerificationCodeDialog(withdrawFragment.getActivity(), R.style.miremex_normal_dialog);
                    withdrawFragment.loadingHelper = dialog;
                    // With a mobile of "138****0000" the dialog text becomes "已发送至 138****0000"; a
                    // null mobile gives "已发送至 null".
                    String phoneHint = String.format("已发送至 %s", Arrays.copyOf(new Object[]{withdrawFragment.accountType}, 1));
                    dialog.phone = phoneHint;
                    // The hint is stored on the dialog and also written to phoneText if that view
                    // is already inflated.
                    TextView phoneText = dialog.phoneText;
                    if (phoneText != null) {
                        phoneText.setText(phoneHint);
                    }

                    VerificationCodeDialog shownDialog = withdrawFragment.loadingHelper;
                    if (shownDialog != null) {
                        shownDialog.listener = new CaptchaDialogListener(withdrawFragment);
                    }

                    if (shownDialog != null) {
                        // An exception from show() is caught, and the method still returns without
                        // reaching dismissProgressDialog.
                        try {
                            shownDialog.show();
                            return;
                        } catch (Exception exception) {
                            return;
                        }
                    }
                }
                // Code 1 returns before dismissProgressDialog, so the progress dialog stays up
                // until CaptchaDialogListener.onClose clears it or a later step of the withdrawal
                // does.
                return;
            }

            // Code 2631 skips the dialog and submits the withdrawal with a null captcha; the
            // progress dialog is then cleared below.
            if (listLayoutActivity != null && listLayoutActivity.getCode() == 2631) {
                WalletWithdrawFragment.submitWithdraw(this.fragment, (String) null);
            } else if (listLayoutActivity == null || listLayoutActivity.getCode() != 9) {
                ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), listLayoutActivity != null ? listLayoutActivity.getMessage() : null);
            } else {
                ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "请求过于频繁，请稍后再试");
            }
        } else {
            ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "请求失败");
        }

        WalletWithdrawFragment.dismissProgressDialog(this.fragment);
    }

}
