/*
 * Handles the server reply to a password reset or change made from ResetPasswordActivity. An HTTP
 * success with code 1 closes the loading dialog, shows a toast, reports to the courier service,
 * stores the tokens from the LoginResponse it holds, and finishes the activity with result -1. Any
 * other code shows the server message in the loading dialog. HTTP errors and empty bodies go to
 * onFailure, which shows one generic network error.
 */
package app.login;

import android.content.Context;

import com.dratetia.libraries.login.ResetPasswordActivity;

import login.data.JsonResponse;
import login.data.LoginResponse;
import login.model.IntHolder;
import ui.tips.dialog.TipsDialog;
import app.account.LoginChecker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResetPasswordCallback2 implements Callback<JsonResponse> {

    public final ResetPasswordActivity activity;

    /**
     * Supplies the tokens saved on success; from the reset reply itself only the user-info JSON is
     * used.
     */
    public final LoginResponse loginResponse;

    @Override
    public void onResponse(@NotNull Call<JsonResponse> call, @NotNull Response<JsonResponse> response) {
        // Set only when the HTTP reply fails or has no body, so both cases share the onFailure
        // path.
        Exception ex1 = null;
        if (response.isSuccessful() && response.body() != null) {
            JsonResponse body = response.body();
            if (body.getCode() == 1) {
                TipsDialog loadingDialog = this.activity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }

                // When isUpdate is false the reset also logs the user in, so the toast text
                // reports a login.
                String toastText = this.activity.isUpdate ? "密码修改成功" : "登录成功";
                this.activity.showToast(toastText);
                String jsonData = body.getJsonData();
                LoginHelper.notifyResetPasswordSuccess(jsonData);
                LoginChecker checker = LoginChecker.INSTANCE;
                Context baseContext = this.activity.getBaseContext();
                LoginResponse.LoginData data = this.loginResponse.data;
                String acToken = data.getAc_token();
                data = this.loginResponse.data;
                String rfToken = data.getRf_token();
                data = this.loginResponse.data;
                Long expire = data.getExpire();
                // expire is unboxed here, so the login data must carry an expiry.
                LoginHelper.saveLoginInfo(checker, baseContext, acToken, rfToken, expire.longValue());
                // Only the forgotten-password path logs the analytics event and posts
                // IntHolder(1), the same success event that saveUserInfo posts.
                if (!this.activity.isUpdate) {
                    LoginHelper.logEvent(this.activity, "602_logreg", "忘记密码登录成功");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(1));
                }

                // -1 is the value of Activity.RESULT_OK.
                this.activity.setResult(-1);
                this.activity.finish();
            } else {
                TipsDialog loadingDialog = this.activity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.showError(body.getMsg());
                }
            }
        } else {
            ex1 = new Exception();
        }

        if (ex1 != null) {
            this.onFailure(call, ex1);
        }
    }

    @Override
    public void onFailure(@NotNull Call<JsonResponse> call, @Nullable Throwable ex) {
        TipsDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.showError("网络异常，请稍后重试！");
        }

    }

    public ResetPasswordCallback2(ResetPasswordActivity activity, LoginResponse loginResponse) {
        this.activity = activity;
        this.loginResponse = loginResponse;
    }
}
