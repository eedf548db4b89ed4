// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): what a request
// to Weibo's web page is for.
package com.sina.weibo.sdk.web;

public enum WebRequestType {
    SHARE,
    AUTH,
    DEFAULT
}
