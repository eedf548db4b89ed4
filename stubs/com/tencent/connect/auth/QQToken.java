// Stand-in for the Tencent QQ open SDK (not served by Maven Central): the app id and token of a QQ
// sign-in.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String accessToken;
    public String expiresIn;
    public String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
