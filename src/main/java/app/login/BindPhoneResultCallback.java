/*
 * Handles the login-info reply that BindPhoneCallback requests after a type 1 bind. Both callbacks
 * first cancel the loading dialog unless the activity is finishing. Code 1 stores the user data
 * through LoginHelper.saveUserInfo and finishes with RESULT_OK. Another code shows the server
 * message. An unsuccessful reply or a null body shows the network-error toast.
 */
package app.login;

import android.app.Activity;

import com.dratetia.libraries.login.BindPhoneActivity;

import login.data.JsonResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.a.d.ui.ToolbarMenuUtils;

public final class BindPhoneResultCallback implements Callback<JsonResponse> {
    public final BindPhoneActivity activity;

    public BindPhoneResultCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResponse> call, @NotNull Response<JsonResponse> response) {

        // Runs before the body is checked, so every outcome leaves the dialog closed unless the
        // activity is finishing.
        if (!activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }

        if (response.isSuccessful()) {
            JsonResponse jsonResponse = response.body();
            if (jsonResponse != null) {
                if (jsonResponse.getCode() == 1) {
                    LoginHelper.saveUserInfo(activity, jsonResponse.getData(), jsonResponse.getJsonData());
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToolbarMenuUtils.showShortToast(activity, jsonResponse.getMsg());
                }

                return;
            }
        }

        // Reached for non-2xx replies and null bodies; the toast is the same one onFailure shows.
        ToolbarMenuUtils.showShortToast(activity, "网络错误");
    }

    @Override
    public void onFailure(@NotNull Call<JsonResponse> call, @NotNull Throwable t) {
        if (!activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }

        ToolbarMenuUtils.showShortToast(activity, "网络错误");
    }
}
