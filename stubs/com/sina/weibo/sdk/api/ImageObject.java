// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the image of a
// Weibo message (JPEG bytes).
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;
}
