package app.share.wechat;

import android.os.Bundle;

import app.login.model.JsonResult2;
import app.login.model.ThirdPartyInfo;

import o1.x.c.Intrinsics;

import org.jetbrains.annotations.NotNull;

import t1.Call;
import t1.Callback;
import t1.Response;

public final class WeChatAuthCallback implements Callback<JsonResult2> {
    @Override
    public void onFailure(@NotNull Call<JsonResult2> call, @NotNull Throwable th) {
        Intrinsics.e(call, "call");
        Intrinsics.e(th, "t");
        this.activity.deliverSuccess(null);
    }

    public final WeChatShareActivity activity;

    public WeChatAuthCallback(WeChatShareActivity weChatShareActivity) {
        this.activity = weChatShareActivity;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult2> call, @NotNull Response<JsonResult2> response2) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response2, "response");
        ThirdPartyInfo thirdPartyInfo = null;
        if (response2.isSuccessful()) {
            JsonResult2 jsonResult2 = (JsonResult2) response2.b;
            if (Intrinsics.areEqual(jsonResult2 != null ? jsonResult2.getCode() : null, "1")) {
                JsonResult2 jsonResult22 = (JsonResult2) response2.b;
                if ((jsonResult22 != null ? jsonResult22.getData() : null) != null) {
                    JsonResult2 jsonResult23 = (JsonResult2) response2.b;
                    if (jsonResult23 != null) {
                        thirdPartyInfo = jsonResult23.getData();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", thirdPartyInfo != null ? thirdPartyInfo.getThirdId() : null);
                    bundle.putString("nickname", thirdPartyInfo != null ? thirdPartyInfo.getNickName() : null);
                    bundle.putString("headimgurl", thirdPartyInfo != null ? thirdPartyInfo.avatar : null);
                    this.activity.deliverSuccess(bundle);
                    return;
                }
            }
        }
        this.activity.deliverSuccess(null);
    }
}
