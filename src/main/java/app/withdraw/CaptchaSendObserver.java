/*
 * Handles the result of sending a captcha on the withdraw screen. Code 1 shows a sent toast worded
 * by captcha type, stores the returned mobile and opens a verification-code dialog wired to
 * CaptchaDialogListener. Code 2631 submits at once without a code. Code 9, other codes and a
 * failed request each show a toast. Codes 1 and 2631 return before the final dismissProgress;
 * every other path reaches it.
 */
package app.withdraw;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.WalletCaptchaModel;

import app.core.Result;

import miremex.ui.VerificationCodeDialog;

import e.a.d.ui.ToolbarMenuUtils;

import java.util.Arrays;

public final class CaptchaSendObserver implements Observer<Result<? extends JsonResult<WalletCaptchaModel>>> {
    public final WithDrawActivity activity;

    public CaptchaSendObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends JsonResult<WalletCaptchaModel>> result) {
        String toastText;
        String message = null;
        String mobile = null;
        if (result.isSuccess()) {
            Object value = result.value;
            // A Failure becomes null to keep the cast valid. A null body then fails every code
            // check and reaches the generic toast with a null message.
            Object response = value instanceof Result.Failure ? null : value;
            JsonResult jsonResult = (JsonResult) response;
            if (jsonResult == null || jsonResult.getCode() != 1) {
                // Code 2631 skips the code dialog and calls submitWxModel with null.
                if (jsonResult == null || jsonResult.getCode() != 2631) {
                    if (jsonResult != null && jsonResult.getCode() == 9) {
                        ToolbarMenuUtils.showShortToast(this.activity, "请求过于频繁，请稍后再试");
                    } else {
                        WithDrawActivity withDrawActivity = this.activity;
                        if (jsonResult != null) {
                            message = jsonResult.getMessage();
                        }
                        ToolbarMenuUtils.showShortToast(withDrawActivity, message);
                    }
                } else {
                    this.activity.submitWxModel(null);
                    return;
                }
            } else {
                WithDrawActivity current = this.activity;
                String captchaType = current.getAuthViewModel().getCaptchaPhone().getValue();
                // no captcha type set counts as SMS
                if (!TextUtils.equals("1", captchaType == null ? "1" : captchaType)) {
                    toastText = "语音验证码已发送，请留意来电";
                } else {
                    toastText = "短信已发送";
                }
                ToolbarMenuUtils.showShortToast(current, toastText);
                WalletCaptchaModel captchaModel = (WalletCaptchaModel) jsonResult.getData();
                if (captchaModel != null) {
                    captchaModel.getRet_idx();
                }
                WithDrawActivity target = this.activity;
                WalletCaptchaModel mobileModel = (WalletCaptchaModel) jsonResult.getData();
                if (mobileModel != null) {
                    mobile = mobileModel.getMobile();
                }
                // The mobile is kept in wxUnionId and read back below for the dialog's "sent to"
                // line. A null model stores null, which String.format prints as "null".
                target.wxUnionId = mobile;
                WithDrawActivity owner = this.activity;
                // No dialog is created or shown once the activity is finishing; the method still
                // returns without calling dismissProgress.
                if (!owner.isFinishing()) {
                    WithDrawActivity dialogOwner = this.activity;
                    VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(owner, R.style.miremex_normal_dialog);
                    dialogOwner.helper = verificationCodeDialog;
                    // The text is written to the phone field and, only if phoneText already
                    // exists, to that view as well.
                    String format = String.format("已发送至 %s", Arrays.copyOf(new Object[]{owner.wxUnionId}, 1));
                    verificationCodeDialog.phone = format;
                    TextView textView = verificationCodeDialog.phoneText;
                    if (textView != null) {
                        textView.setText(format);
                    }
                    VerificationCodeDialog listenerDialog = dialogOwner.helper;
                    if (listenerDialog != null) {
                        // The listener dismisses this same helper dialog from each of its
                        // callbacks.
                        listenerDialog.listener = new CaptchaDialogListener(owner);
                    }
                    VerificationCodeDialog shownDialog = dialogOwner.helper;
                    if (shownDialog != null) {
                        try {
                            shownDialog.show();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            }
        } else {
            ToolbarMenuUtils.showShortToast(this.activity, "请求失败");
        }
        this.activity.dismissProgress();
    }
}
