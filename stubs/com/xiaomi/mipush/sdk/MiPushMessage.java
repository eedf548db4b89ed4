// Stand-in for the Xiaomi Mi Push SDK (not served by Maven Central): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
