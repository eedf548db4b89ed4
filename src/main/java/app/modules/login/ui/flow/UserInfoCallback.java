package app.modules.login.ui.flow;

import androidx.annotation.NonNull;

import com.dratetia.libraries.login.PassiveLoginActivity;

import app.login.captcha.LoginFlow;
import e.a.d.ui.ToolbarMenuUtils;
import login.data.JsonResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's info after the light login: code 1 hands it to the common login end
 * (LoginFlow.handleLoginSuccess); anything else toasts the message.
 */
public final class UserInfoCallback implements Callback<JsonResponse> {

    public final PassiveLoginActivity activity;

    public UserInfoCallback(PassiveLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.loadingDialog.cancel();
        JsonResponse body = response.body();
        if (body == null) {
            ToolbarMenuUtils.showShortToast(activity, "网络错误");
        } else if (body.getCode() == 1) {
            LoginFlow.handleLoginSuccess(body, activity);
        } else {
            ToolbarMenuUtils.showShortToast(activity, body.getMsg());
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
        if (!activity.isActivityGone()) {
            activity.loadingDialog.cancel();
            ToolbarMenuUtils.showShortToast(activity, "网络错误");
        }
    }
}
