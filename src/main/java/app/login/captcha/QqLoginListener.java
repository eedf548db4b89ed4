/*
 * Receives a QQ authorization result, builds a UserInfo2 from the returned bundle and posts the
 * access token and openid to the server's Tencent login endpoint. LoginTokenCallback, with login
 * type 12, then handles the reply and dismisses the shared progress dialog. The failure, cancel
 * and error callbacks dismiss that dialog themselves and show a toast.
 */
package app.login.captcha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import api.login.ShareListener;
import app.platform.api.CommunityApi;
import login.data.UserInfo2;
import e.a.d.ui.ToolbarMenuUtils;
import app.converter.ServiceLocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqLoginListener implements ShareListener {

    public final Activity activity;
    public final ProgressDialog progressDialog;

    public QqLoginListener(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onComplete(@Nullable Bundle bundle) {
        if (null != bundle) {
            // access_token and openid are read with get().toString(), so a missing key throws
            // instead of giving null. The profile fields below use getString and may be null.
            final String accessToken = bundle.get("access_token").toString();
            final String openId = bundle.get("openid").toString();
            final String nickName = bundle.getString("nickname");
            final String iconUrl = bundle.getString("figureurl_qq_2");
            final String gender = bundle.getString("gender");

            UserInfo2 model = new UserInfo2();
            model.setAccess_token(accessToken);
            model.setOpenid(openId);
            model.setUsername(nickName);
            model.setAvatar(iconUrl);

            // Any gender string other than the two checked leaves sex unset.
            if ("男".equals(gender)) {
                model.setSex(1);
            } else if ("女".equals(gender)) {
                model.setSex(0);
            }

            ServiceLocator.get(CommunityApi.class)
                    .oauthTencentLogin(model.getAccess_token(), model.getOpenid())
                    .enqueue(new LoginTokenCallback(activity, progressDialog, model, 12));

        } else {
            progressDialog.dismiss();
            ToolbarMenuUtils.showShortToast(activity, "授权失败，请稍后重试");
        }
    }

    @Override
    public void onCancel() {
        ToolbarMenuUtils.showShortToast(activity, "授权被取消");
        // Dismisses only while the activity is alive and the dialog is still showing.
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToolbarMenuUtils.showShortToast(activity, "授权出错,错误码：" + errorCode + ",请重试");
    }

}
