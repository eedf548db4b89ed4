// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.TTAdConfig and its Builder (called members only).
package com.bytedance.msdk.api;

public class TTAdConfig {
    public String appId;
    public String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder openDebugLog(boolean open) { return this; }

        public Builder usePangleTextureView(boolean use) { return this; }

        public Builder allowPangleShowNotify(boolean allow) { return this; }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder setPangleDirectDownloadNetworkType(int... types) { return this; }

        public Builder needPangleClearTaskReset(String... names) { return this; }

        public TTAdConfig build() { return config; }
    }
}
