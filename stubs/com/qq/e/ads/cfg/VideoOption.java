// Stand-in for the GDT (Tencent Ads) SDK, which is not served: com.qq.e.ads.cfg.VideoOption (called members only).
package com.qq.e.ads.cfg;

public class VideoOption {
    private boolean autoPlayMuted = true;

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
