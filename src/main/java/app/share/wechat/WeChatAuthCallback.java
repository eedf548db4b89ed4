/*
 * Handles the reply from the user-info lookup that WeChatShareActivity starts after a WeChat auth
 * code arrives. A usable reply is turned into a Bundle of user fields. Every other outcome,
 * including a network failure, ends in deliverSuccess with null. Either way the flow completes
 * through a posted ShareSuccessRunnable, which resets ShareManager.
 */
package app.share.wechat;

import android.os.Bundle;

import app.login.model.JsonResult2;
import app.login.model.ThirdPartyInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WeChatAuthCallback implements Callback<JsonResult2> {
    @Override
    public void onFailure(@NotNull Call<JsonResult2> call, @NotNull Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // A failed call is not reported as an error; the listener sees onComplete with a null
        // bundle.
        this.activity.deliverSuccess(null);
    }

    public final WeChatShareActivity activity;

    public WeChatAuthCallback(WeChatShareActivity weChatShareActivity) {
        this.activity = weChatShareActivity;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult2> call, @NotNull Response<JsonResult2> response2) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response2, "response");
        ThirdPartyInfo thirdPartyInfo = null;
        if (response2.isSuccessful()) {
            JsonResult2 jsonResult2 = (JsonResult2) response2.body();
            // Only a body whose code equals the string "1" counts as success. A null body, any
            // other code or null data falls through to the null delivery at the end.
            if (Intrinsics.areEqual(jsonResult2 != null ? jsonResult2.getCode() : null, "1")) {
                JsonResult2 jsonResult22 = (JsonResult2) response2.body();
                if ((jsonResult22 != null ? jsonResult22.getData() : null) != null) {
                    JsonResult2 jsonResult23 = (JsonResult2) response2.body();
                    if (jsonResult23 != null) {
                        thirdPartyInfo = jsonResult23.getData();
                    }
                    // The keys openid, nickname and headimgurl carry the third-party id, nickname
                    // and avatar. Any value can be null if that field is missing from the data.
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", thirdPartyInfo != null ? thirdPartyInfo.getThirdId() : null);
                    bundle.putString("nickname", thirdPartyInfo != null ? thirdPartyInfo.getNickName() : null);
                    bundle.putString("headimgurl", thirdPartyInfo != null ? thirdPartyInfo.getAvatar() : null);
                    this.activity.deliverSuccess(bundle);
                    // Returning here skips the null delivery below, so deliverSuccess is called
                    // once per response.
                    return;
                }
            }
        }
        this.activity.deliverSuccess(null);
    }
}
