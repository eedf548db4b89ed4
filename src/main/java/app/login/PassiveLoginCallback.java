/*
 * Handles the authentication response on the passive login screen and picks the screen's next step
 * from the response code. Code 1 saves the tokens, the expiry and the new-user flag, then queues a
 * login-info request whose reply goes to UserInfoCallback. Code 4180 shows a ban dialog with an
 * appeal button. Code 15001 stores the captcha URL and API ticket on the activity and opens the
 * image-captcha dialog. Other codes, network failures and any exception thrown while handling a
 * body all go through showVerificationCode to reset the code input.
 */
package app.login;

import android.text.TextUtils;
import android.view.View;

import com.dratetia.libraries.login.PassiveLoginActivity;
import com.dratetia.support.courier.ClfeedbackCourierClient;

import e.a.d.ui.ToolbarMenuUtils;
import app.ui.dialog2.TitleDialogBuilder;
import app.platform.api.CommunityApi;
import app.login.captcha.CaptchaDialog;
import app.modules.login.ui.flow.UserInfoCallback;
import login.data.AuthResponse;
import app.router.CourierRouter;
import app.converter.ServiceLocator;
import app.account.LoginChecker;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PassiveLoginCallback implements Callback<AuthResponse> {
    public final PassiveLoginActivity activity;

    public PassiveLoginCallback(PassiveLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NotNull Call<AuthResponse> call, @NotNull Throwable throwable) {
        showVerificationCode();
        ToolbarMenuUtils.showLongToast(activity.getApplicationContext(), "请求出错，请重试");
    }

    @Override
    public void onResponse(@NotNull Call<AuthResponse> call, @NotNull Response<AuthResponse> response) {
        AuthResponse body = response.body();
        // A null body is ignored: no toast is shown and the code input is left as it was.
        if (body != null) {
            // Any exception thrown while reading the body is sent to onFailure, so the user still
            // sees a reset input and an error toast.
            try {
                if (body.getCode() == 1) {
                    LoginHelper.saveLoginInfo(LoginChecker.INSTANCE,
                            activity,
                            body.getData().getAc_token(),
                            body.getData().getRf_token(),
                            body.getData().getExpire());

                    // The new-user flag is both saved and passed to notifyNewUser before the
                    // follow-up request is queued.
                    LoginChecker.saveNewUser(activity, body.getData().isNew_user());
                    LoginChecker.notifyNewUser(activity, body.getData().isNew_user());
                    ServiceLocator.getService(CommunityApi.class).getLoginInfo().enqueue(new UserInfoCallback(activity));
                } else if (body.getCode() == 4180) {
                    // Unlike the empty-screen callback, this ban dialog sets no dismiss listener,
                    // so the activity stays open after the dialog closes.
                    new TitleDialogBuilder(activity)
                            .setTitle("提示")
                            .setMessage("你的账号被系统封禁，如果有疑问可以通过邮箱申诉(help@appeal.example)")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去申诉", (dialog, which) -> {
                                ClfeedbackCourierClient client = CourierRouter.instance.getService(ClfeedbackCourierClient.class);
                                if (client != null) {
                                    client.enterFillFeedbackActivity(activity, null, null, null);
                                }
                            })
                            .create()
                            .show();
                } else if (body.getCode() == 15001) {
                    // The input is reset before the captcha fields are overwritten with the values
                    // from this response.
                    showVerificationCode();

                    // Both values are stored on the activity before the captcha dialog opens, so
                    // they are already set when onVerified calls requestCaptcha.
                    activity.captchaUrl = body.getData().getCaptcha_url();
                    activity.apiTicket = body.getData().getApi_ticket();
                    String hint = body.getMsg();
                    if (!TextUtils.isEmpty(hint)) {
                        ToolbarMenuUtils.showShortToast(activity.getApplicationContext(), hint);
                    }

                    //显示图形验证码
                    PassiveLoginActivity.showImageCaptcha(
                            activity,
                            new CaptchaDialog.CaptchaCallback() {
                                @Override
                                public void onVerified() {
                                    // Runs when the captcha dialog reports that a code was
                                    // entered.
                                    PassiveLoginActivity.requestCaptcha(activity);
                                }
                            });
                } else {
                    showVerificationCode();
                    String msg = body.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToolbarMenuUtils.showLongToast(activity.getApplicationContext(), msg);
                    }
                }
            } catch (Throwable throwable) {
                onFailure(call, throwable);
            }
        }
    }

    /**
     * Clears the code input, makes it visible and hides its progress indicator; each view is
     * null-checked on its own because any of them may be missing.
     */
    public final void showVerificationCode() {
        if (activity.captchaInput != null) {
            activity.captchaInput.clear();
        }
        if (activity.captchaInput != null) {
            activity.captchaInput.setVisibility(View.VISIBLE);
        }
        if (activity.captchaProgress != null) {
            activity.captchaProgress.setVisibility(View.GONE);
        }
    }
}
