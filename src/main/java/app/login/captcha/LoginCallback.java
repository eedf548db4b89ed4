/*
 * Retrofit callback for a login request made from an activity. Code 1 shows a success toast and
 * passes the body to LoginFlow.handleLoginSuccess, which decides whether the activity finishes.
 * Any other code, an HTTP error or a failure shows a toast and finishes the activity.
 */
package app.login.captcha;

import android.app.Activity;

import login.data.JsonResponse;
import e.a.d.ui.ToolbarMenuUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<JsonResponse> {

    @Override
    public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
        if (response.isSuccessful()) {
            JsonResponse body = response.body();
            int code = body.getCode();
            // Success returns early, so the finish at the bottom runs only on the error paths.
            if (code == 1) {
                ToolbarMenuUtils.showLongToast(this.activity, "登录成功");
                LoginFlow.handleLoginSuccess(body, this.activity);
                return;
            }

            ToolbarMenuUtils.showLongToast(this.activity.getApplicationContext(), body.getMsg());
        } else {
            ToolbarMenuUtils.showLongToast(this.activity.getApplicationContext(), "网络出错，请重试");
        }

        this.activity.finish();
    }

    @Override
    public void onFailure(Call<JsonResponse> call, Throwable t) {
        ToolbarMenuUtils.showLongToast(this.activity.getApplicationContext(), "网络出错，请重试");
        this.activity.finish();
    }

    public final Activity activity;

    public LoginCallback(Activity activity) {
        this.activity = activity;
    }
}
