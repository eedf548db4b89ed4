// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): what every
// part of a Weibo message has.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String title;
}
