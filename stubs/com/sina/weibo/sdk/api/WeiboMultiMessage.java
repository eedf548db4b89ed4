// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): a Weibo message
// (text and image), written into the share request's extras.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    public Bundle toBundle(Bundle bundle) {
        if (textObject != null) {
            bundle.putString("_weibo_message_text", textObject.text);
        }
        if (imageObject != null) {
            bundle.putByteArray("_weibo_message_image", imageObject.imageData);
        }
        return bundle;
    }
}
