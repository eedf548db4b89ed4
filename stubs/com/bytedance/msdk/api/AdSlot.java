// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.AdSlot and its Builder (called members only).
package com.bytedance.msdk.api;

public class AdSlot {
    private int imgWidth, imgHeight, adCount = 1, adStyleType, rewardAmount, orientation;
    private String rewardName, userID;

    public String getRewardName() { return rewardName; }

    public int getRewardAmount() { return rewardAmount; }

    public int getImgAcceptedWidth() { return imgWidth; }

    public int getImgAcceptedHeight() { return imgHeight; }

    public int getAdCount() { return adCount; }

    public int getAdStyleType() { return adStyleType; }

    public int getPrimeRitReqType() { return adStyleType; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) { slot.imgWidth = width; slot.imgHeight = height; return this; }

        public Builder setAdStyleType(int type) { slot.adStyleType = type; return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setRewardName(String name) { slot.rewardName = name; return this; }

        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public AdSlot build() { return slot; }
    }
}
