/*
 * Handles the result of a login request made from the empty login screen. A transport failure, an
 * HTTP error or a missing body shows a network-error toast and finishes the activity. Code 1
 * stores the returned tokens and expiry, closes the loading dialog and continues with
 * LoginFlow.performLogin. Any code other than 1 or 4180 finishes the activity and toasts the
 * server's message.
 */
package app.login;

import com.dratetia.libraries.login.LoginEmptyActivity;
import com.dratetia.support.courier.ClfeedbackCourierClient;

import e.a.d.ui.ToolbarMenuUtils;
import app.ui.dialog2.TitleDialogBuilder;
import app.login.captcha.LoginFlow;
import login.data.LoginResponse;
import app.router.CourierRouter;
import app.account.LoginChecker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginEmptyCallback implements Callback<LoginResponse> {
    public final LoginEmptyActivity activity;

    public LoginEmptyCallback(LoginEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NotNull Call<LoginResponse> call, @Nullable Throwable throwable) {
        ToolbarMenuUtils.showLongToast(activity, "网络错误，请稍后重试");
        activity.finish();
    }

    @Override
    public void onResponse(@NotNull Call<LoginResponse> call, @NotNull Response<LoginResponse> response) {
        if (!response.isSuccessful()) {
            // onFailure is reused with a null throwable, which it never reads, so every error path
            // ends with the same toast and finish.
            onFailure(call, null);
            return;
        }

        LoginResponse info = response.body();
        if (info == null) {
            onFailure(call, null);
            return;
        }
        // The tokens and expiry are read from info.data and saved before the loading dialog closes
        // and the login flow starts.
        if (info.getCode() == 1) {
            //save user info.
            LoginHelper.saveLoginInfo(LoginChecker.INSTANCE,
                    activity,
                    info.data.getAc_token(),
                    info.data.getRf_token(),
                    info.data.getExpire());

            // The loading dialog may be absent, so both the success path and the ban path check it
            // before dismissing.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }

            // The activity itself is passed into the flow along with the literal 3, unchanged.
            LoginFlow.performLogin(3, activity);
        } else if (info.getCode() == 4180) {
            // Code 4180: the account-banned dialog is shown and the activity finishes once the dialog closes.
            // The appeal button opens the feedback screen only if a courier client is found.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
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
                    .setOnDismissListener(dialog -> activity.finish())
                    .create()
                    .show();
        } else {
            activity.finish();
            //some others errors.
            ToolbarMenuUtils.showLongToast(activity, info.getMsg());
        }
    }
}
