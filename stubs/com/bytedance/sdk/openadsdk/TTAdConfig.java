// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTAdConfig and its Builder (called members only).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder debug(boolean debug) { return this; }

        public TTAdConfig build() { return config; }
    }
}
