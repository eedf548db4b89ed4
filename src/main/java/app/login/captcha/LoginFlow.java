/*
 * Runs a login request behind a loading dialog and routes the result. performLogin fetches login
 * info from CommunityApi, logs an analytics event by login type, moves the dialog to its success
 * state and then calls handleLoginSuccess. handleLoginSuccess sends a user without a phone to
 * phone binding; otherwise it finishes the activity and saves the user info.
 */
package app.login.captcha;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.libraries.login.PhoneNumberActivity;

import app.login.LoginHelper;
import app.platform.api.CommunityApi;
import login.data.JsonResponse;
import ui.tips.dialog.TipsDialog;
import app.converter.ServiceLocator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFlow {

    /**
     * type 0 is logged as a code login and 1 as a password login; any other value logs nothing but
     * still completes the login.
     */
    public static void performLogin(final int type, final Activity activity) {
        final TipsDialog tipsDialog = new TipsDialog(activity);
        tipsDialog.showLoading("正在登录..");
        CommunityApi communityApi = ServiceLocator.get(CommunityApi.class);
        Call<JsonResponse> call = communityApi.getLoginInfo();
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                if (!response.isSuccessful()) {
                    tipsDialog.showNetworkError();
                    return;
                }

                JsonResponse resp = response.body();
                if (resp.getCode() != 1) {
                    tipsDialog.showError(resp.getMsg());
                } else {
                    if (type == 0) {
                        LoginHelper.logEvent(activity, "602_logreg", "验证码登录成功");
                    } else if (type == 1) {
                        LoginHelper.logEvent(activity, "602_logreg", "密码登录成功");
                    }

                    // Moves the dialog to its success view by hand: it sends message 3 to the
                    // dialog's handler, hides the loading views, shows the success text and icon,
                    // then dismisses after a delay.
                    int successIconRes = tipsDialog.successIconRes;
                    tipsDialog.handler.sendEmptyMessage(3);
                    tipsDialog.loadingView.setVisibility(View.GONE);
                    tipsDialog.loadingText.setVisibility(View.GONE);
                    tipsDialog.contentLayout.setVisibility(View.VISIBLE);
                    tipsDialog.tipsText.setText("登录成功");
                    tipsDialog.tipsImage.setImageResource(successIconRes);
                    tipsDialog.dismissDelayed();
                    handleLoginSuccess(resp, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                tipsDialog.showNetworkError();
            }
        });
    }

    /**
     * 处理登录结果的分支
     */
    public static void handleLoginSuccess(JsonResponse data, Activity activity) {
        String userInfoJson = data.getJsonData();

        // Any error while reading the phone, such as a missing data object or phone member, leaves
        // phone null and leads to phone binding.
        String phone = null;
        try {
            phone = data.getData().get("phone").getAsString();
        } catch (Throwable throwable) {
            // phone stays null
        }

        // Without a phone the activity stays open and no user info is saved; PhoneNumberActivity
        // starts with an empty phone and type 1.
        if (TextUtils.isEmpty(phone)) {
            LoginHelper.showToast(activity, "请先绑定手机");
            Intent intent = new Intent(activity, PhoneNumberActivity.class);
            intent.putExtra("phone", "");
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else {
            // The result is set and finish requested before saveUserInfo, so user info is stored
            // and success is broadcast while the activity is already finishing.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            LoginHelper.saveUserInfo(activity, data.getData(), userInfoJson);
        }
    }
}
