/*
 * Handles the reply to ResetPasswordActivity's reset-password request. Code 1 saves the returned
 * tokens through LoginHelper.saveLoginInfo and chains a login-info request handled by
 * ResetPasswordCallback2. Code 15001 closes the loading dialog, gives the captcha dialog its URL
 * and API ticket, shows it, and retries the reset once the captcha is verified. Other codes show
 * the server message as an error. Any path that does not return ends in onFailure.
 */
package app.login;

import android.text.TextUtils;

import app.converter.ServiceLocator;
import app.login.captcha.CaptchaDialog;
import app.platform.api.CommunityApi;

import com.dratetia.libraries.login.ResetPasswordActivity;

import app.account.LoginChecker;
import login.data.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.a.d.ui.ToolbarMenuUtils;

public final class ResetPasswordCallback implements Callback<LoginResponse> {
    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            LoginResponse loginResponse = response.body();
            if (loginResponse != null) {
                if (loginResponse.getCode() == 1) {
                    // Code 1 must come with non-null data, because its token, refresh token and
                    // expiry fields are read directly.
                    LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, activity, loginResponse.data.getAc_token(), loginResponse.data.getRf_token(), loginResponse.data.getExpire());
                    ServiceLocator.create(CommunityApi.class).getLoginInfo().enqueue(new ResetPasswordCallback2(activity, loginResponse));
                    return;
                } else if (loginResponse.getCode() == 15001){
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.cancel();
                    }

                    if (activity.captchaDialog != null) {
                        // The URL and ticket are stored on the dialog before it is shown and asked
                        // for a captcha.
                        activity.captchaDialog.setCaptchaUrl(loginResponse.data.getCaptcha_url());
                    }

                    if (activity.captchaDialog != null) {
                        activity.captchaDialog.sessionToken = loginResponse.data.getApi_ticket();
                    }

                    String msg = loginResponse.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToolbarMenuUtils.showShortToast(activity, msg);
                    }

                    if (activity.captchaDialog != null) {
                        activity.captchaDialog.showDialog(new CaptchaDialog.CaptchaCallback() {
                            @Override public void onVerified() {
                                // After verification, the reset runs again through
                                // ResetPasswordActivity.resetPassword.
                                ResetPasswordActivity.resetPassword(activity);
                            }
                        });
                    }

                    // Without a captcha dialog the response is treated as a failure
                    if (activity.captchaDialog != null) {
                        activity.captchaDialog.requestCaptcha();
                        return;
                    }
                } else {
                    // Without a loading dialog, an error code falls through to onFailure, which
                    // also needs the dialog, so nothing is shown.
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.showError(loginResponse.getMsg());
                        return;
                    }
                }
            }
        }

        // Reached for an unsuccessful reply, a null body, or a 15001 or other code when the needed
        // dialog is missing; the Throwable is null.
        onFailure(call, null);
    }

    @Override public void onFailure(Call<LoginResponse> call, Throwable t) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.showError("网络出现异常");
        }
    }
}
