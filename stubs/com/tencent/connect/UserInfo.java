// Stand-in for the Tencent QQ open SDK (not served by Maven Central): the QQ profile request. With
// no QQ service here, a request without a signed-in token fails.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service not available", token == null ? null : token.appId));
    }
}
