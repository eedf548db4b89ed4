/*
 * Handles a Weibo authorization result, accepting it only when the bundle has a non-empty id. It
 * builds a UserInfo2 from the token, gender, screen name and avatar, and posts the token to the
 * server's Sina login endpoint. LoginTokenCallback, with login type 11, then handles the reply and
 * dismisses the progress dialog. A null bundle, or one without an id, falls through to one failure
 * path that dismisses the dialog and shows a toast.
 */
package app.login.captcha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import api.login.ShareListener;
import app.platform.api.CommunityApi;
import login.data.UserInfo2;
import e.a.d.ui.ToolbarMenuUtils;
import app.converter.ServiceLocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WeiboLoginListener implements ShareListener {

    public final Activity activity;
    public final ProgressDialog progressDialog;

    public WeiboLoginListener(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onComplete(@Nullable Bundle bundle) {
        if (bundle != null) {
            // only accept the result when it carries a user id
            Bundle validBundle = null;
            if (!TextUtils.isEmpty(bundle.getString("id"))) {
                validBundle = bundle;
            }
            if (validBundle != null) {
                String accessKey = validBundle.getString("access_key");
                // access_key is preferred; access_token is used only when access_key is missing or
                // empty.
                String accessToken = TextUtils.isEmpty(accessKey) ? validBundle.getString("access_token") : accessKey;

                final UserInfo2 model = new UserInfo2();
                model.setAccess_token(accessToken);

                // These three reads use get().toString(), so a missing key throws instead of
                // continuing.
                final String gender = validBundle.get("gender").toString();
                final String name = validBundle.get("screen_name").toString();
                final String avatar = validBundle.get("profile_image_url").toString();

                // Gender "m" maps to 1 and "f" maps to 0; any other value leaves sex unset.
                if ("m".equals(gender)) {
                    model.setSex(1);
                } else if ("f".equals(gender)) {
                    model.setSex(0);
                }
                model.setUsername(name);
                model.setAvatar(avatar);
                ServiceLocator.get(CommunityApi.class)
                        .oauthSinaLogin(model.getAccess_token())
                        .enqueue(new LoginTokenCallback(activity, progressDialog, model, 11));
                // Returning here skips the failure handling below, which runs only for a null
                // bundle or an empty id.
                return;
            }
        }

        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToolbarMenuUtils.showShortToast(activity, "授权失败");
    }

    @Override
    public void onCancel() {
        ToolbarMenuUtils.showShortToast(activity, "授权被取消");
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToolbarMenuUtils.showShortToast(activity, "授权出错,错误码：" + errorCode);
    }

}
