/*
 * Handles a WeChat authorization result. It requires a non-empty access token, builds a UserInfo2
 * from the token, refresh token, unionid, openid, sex and profile fields, and posts the tokens and
 * ids to the server's WeChat login endpoint. LoginTokenCallback, with login type 10, then handles
 * the reply and dismisses the progress dialog. A null bundle, an empty token, a cancel or an error
 * dismisses the dialog and shows a toast instead.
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

public final class WechatLoginListener implements ShareListener {

    public final ProgressDialog progressDialog;
    public final Activity activity;

    public WechatLoginListener(ProgressDialog dialog, Activity activity) {
        this.progressDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onComplete(@Nullable Bundle bundle) {
        if (null != bundle) {
            final String accessToken = bundle.getString("access_token");
            // A null or empty token stops here, before any network call.
            if (TextUtils.isEmpty(accessToken)) {
                // 授权失败，无token
                progressDialog.dismiss();
                ToolbarMenuUtils.showShortToast(activity, "授权失败");
                return;
            }
            final String refreshToken = bundle.getString("refresh_token");
            final String unionId = bundle.getString("unionid");
            final String openId = bundle.getString("openid");
            // sex is read with get() and turned into text with toString(), so it compares as a
            // string whatever type it is stored as. A missing value gives null.
            Object sexObj = bundle.get("sex");
            final String sex = sexObj != null ? sexObj.toString() : null;
            // nickname and headimgurl use get().toString(), so a missing key throws instead of
            // giving null.
            final String name = bundle.get("nickname").toString();
            final String avater = bundle.get("headimgurl").toString();

            UserInfo2 model = new UserInfo2();
            model.setAccess_token(accessToken);
            model.setRefresh_token(refreshToken);
            model.setUnionid(unionId);
            model.setOpenid(openId);
            // Only "1" maps to 1; anything else, including a missing value, becomes 0.
            model.setSex("1".equals(sex) ? 1 : 0);
            model.setUsername(name);
            model.setAvatar(avater);

            final Activity activity = this.activity;
            ServiceLocator.get(CommunityApi.class)
                    .oauthWeixinLogin(model.getAccess_token(), model.getRefresh_token(), model.getUnionid(), model.getOpenid())
                    .enqueue(new LoginTokenCallback(activity, progressDialog, model, 10));
        } else {
            if (!activity.isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToolbarMenuUtils.showShortToast(activity, "授权失败");
        }
    }

    @Override
    public void onCancel() {
        // The toast is shown first, even when the activity is finishing.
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
        ToolbarMenuUtils.showShortToast(activity, "授权出错,错误码：" + errorCode + ",请重试");
    }

}
