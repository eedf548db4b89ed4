// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.AdSlot and its Builder (called members only).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int imgWidth, imgHeight, adCount = 1, orientation;
    private float expressWidth, expressHeight;
    private String userId, mediaExtra;

    public String getCodeId() { return codeId; }

    public int getImgAcceptedWidth() { return imgWidth; }

    public int getImgAcceptedHeight() { return imgHeight; }

    public int getAdCount() { return adCount; }

    public String getMediaExtra() { return mediaExtra; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setImageAcceptedSize(int width, int height) { slot.imgWidth = width; slot.imgHeight = height; return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setUserID(String userId) { slot.userId = userId; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }

        public AdSlot build() { return slot; }
    }
}
