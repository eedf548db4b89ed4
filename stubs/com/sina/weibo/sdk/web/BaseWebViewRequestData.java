// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): a request to
// Weibo's web page (registration, kind, callback, page title, address), sent to the share page.
package com.sina.weibo.sdk.web;

import com.sina.weibo.sdk.auth.AuthInfo;

import java.io.Serializable;

public class BaseWebViewRequestData implements Serializable {
    private final AuthInfo authInfo;
    private final WebRequestType type;
    private final String callback;
    private final int loadingType;
    private final String specifyTitle;
    private final String url;

    public BaseWebViewRequestData(AuthInfo authInfo, WebRequestType type, String callback, int loadingType,
                                  String specifyTitle, String url) {
        this.authInfo = authInfo;
        this.type = type;
        this.callback = callback;
        this.loadingType = loadingType;
        this.specifyTitle = specifyTitle;
        this.url = url;
    }

    public WebRequestType getType() {
        return type;
    }
}
