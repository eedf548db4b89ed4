// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the listener a
// Weibo sign-in answers to.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
