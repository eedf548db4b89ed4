/*
 * Retrofit callback that finishes a third-party login once the server has answered the platform
 * token with an app login response. It holds the activity weakly and returns early, without
 * touching the dialog, when the activity is gone or finishing. Otherwise the response code decides
 * the outcome: save the tokens and continue the login flow, open phone binding with the user model
 * and login type, show a ban-appeal dialog, or toast the server message. The shared progress
 * dialog is dismissed on every path that does not return early.
 */
package app.login.captcha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import app.account.LoginChecker;

import app.login.LoginHelper;
import login.data.LoginResponse;
import login.data.UserInfo2;
import e.a.d.ui.ToolbarMenuUtils;
import app.ui.dialog2.TitleDialogBuilder;

import com.dratetia.libraries.login.PhoneNumberActivity;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class LoginTokenCallback implements Callback<LoginResponse> {

    /**
     * Weak so that a pending network call does not keep the activity reachable after it closes.
     */
    public final WeakReference<Activity> activityRef;
    public final ProgressDialog progressDialog;
    public final UserInfo2 model;
    /**
     * Forwarded to the phone-binding screen. The listeners in these files pass 10 for WeChat, 11
     * for Weibo and 12 for QQ.
     */
    public final int type;

    public LoginTokenCallback(@NotNull Activity activity, @NotNull ProgressDialog progressDialog,
                       @NotNull UserInfo2 model, int typeValue) {
        this.progressDialog = progressDialog;
        this.model = model;
        this.type = typeValue;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onFailure(@NotNull Call<LoginResponse> call, @NotNull Throwable t) {
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Transport failures show a generic network-error toast.
        ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试！");
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(@NotNull Call<LoginResponse> call, @NotNull Response<LoginResponse> result) {
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When the response is not successful, the toast is shown and control falls through to the dismiss at
        // the end.
        if (result.isSuccessful()) {
            // A successful HTTP status with a null body is treated as a network error.
            final LoginResponse loginResponse = result.body();
            if (loginResponse == null) {
                progressDialog.dismiss();
                ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试！");
                return;
            }
            // Code 1 saves the access token, refresh token and expiry from data, then runs the
            // login flow with argument 2.
            if (loginResponse.getCode() == 1) {
                progressDialog.dismiss();
                final LoginResponse.LoginData tokenInfo = loginResponse.data;
                LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, activity, tokenInfo.getAc_token(),
                        tokenInfo.getRf_token(), tokenInfo.getExpire());
                LoginFlow.performLogin(2, activity);
                return;
            } else if (loginResponse.getCode() == 23) {
                // a phone number has to be bound before logging in
                progressDialog.dismiss();
                LoginHelper.showToast(activity, "请先绑定手机");
                Intent intent = new Intent(activity, PhoneNumberActivity.class);
                // The phone-binding screen receives the third-party profile and the login type as
                // extras.
                intent.putExtra("model", model);
                intent.putExtra("type", type);
                activity.startActivity(intent);
                return;
            } else if (loginResponse.getCode() == 4180) {
                // account is banned: offer to appeal through the feedback page
                new TitleDialogBuilder(activity)
                        .setTitle("提示")
                        .setMessage(TextUtils.isEmpty(loginResponse.getMsg()) ?
                                "您的账号被系统封禁，如有疑问，请通过“我的-反馈”提交情况说明。"
                                : loginResponse.getMsg())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去申诉", new FeedbackClickListener(activity, this, result, activity))
                        .create()
                        .show();
            } else {
                // Any other code shows the server's own message.
                progressDialog.dismiss();
                ToolbarMenuUtils.showShortToast(activity, loginResponse.getMsg());
                return;
            }
        } else {
            ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试！");
        }
        // Only the ban-dialog branch (code 4180) and the unsuccessful-HTTP branch reach this
        // dismiss. Every other branch has already dismissed and returned.
        progressDialog.dismiss();
    }

}
