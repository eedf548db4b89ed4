/*
 * Handles the reply to the bind-phone request sent from BindPhoneActivity. A successful reply with
 * code 1 shows a toast and then branches on activity.type. Type 1 chains a login-info request
 * whose reply goes to BindPhoneResultCallback. Type 2 closes the loading dialog, finishes with
 * RESULT_OK and passes the returned data and phone to LoginHelper. Any other code shows the server
 * message, and an unsuccessful reply or a null body falls through to onFailure.
 */
package app.login;

import android.app.Activity;

import app.converter.ServiceLocator;
import app.platform.api.CommunityApi;

import com.dratetia.libraries.login.BindPhoneActivity;

import login.data.BindPhoneResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.a.d.ui.ToolbarMenuUtils;

public final class BindPhoneCallback implements Callback<BindPhoneResponse> {
    public final BindPhoneActivity activity;

    public BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<BindPhoneResponse> call, Response<BindPhoneResponse> response) {
        if (response.isSuccessful()) {
            BindPhoneResponse bindPhoneResponse = response.body();
            if (bindPhoneResponse != null) {
                if (bindPhoneResponse.getCode() == 1) {
                    ToolbarMenuUtils.showShortToast(activity, "绑定成功");

                    // A type other than 1 or 2 does nothing after the toast.
                    if (activity.type == 1) {
                        ServiceLocator.create(CommunityApi.class).getLoginInfo().enqueue(new BindPhoneResultCallback(activity));
                    } else if (activity.type == 2) {
                        if (!activity.isFinishing()) {
                            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.cancel();
                            }
                        }

                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        LoginHelper.notifyBindSuccess(bindPhoneResponse.getData(), activity.phone);
                    }
                } else {
                    ToolbarMenuUtils.showShortToast(activity, bindPhoneResponse.getMsg());
                }

                return;
            }
        }

        // Passes a null Throwable, which onFailure never reads.
        onFailure(call, null);
    }

    @Override public void onFailure(Call<BindPhoneResponse> call, Throwable t) {
        // The dialog is cancelled only while the activity is not already finishing.
        if (!activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }

        ToolbarMenuUtils.showShortToast(activity, "网络错误");
    }
}
