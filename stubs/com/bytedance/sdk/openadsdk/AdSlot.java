/** Stand-in for the Pangolin ad SDK: the request settings of one ad load. */
package com.bytedance.sdk.openadsdk;

/**
 * Stores every setting it is given, but only the code id, express size and reward can be read
 * back, unlike the Pangolin SDK's AdSlot, which also has getters for the others, such as the ad
 * count and user id.
 */
public final class AdSlot {
    public static final int TYPE_BANNER = 1;

    private String codeId;
    private boolean supportDeepLink;
    private int imageWidth;
    private int imageHeight;
    private float expressViewWidth;
    private float expressViewHeight;
    private int nativeAdType;
    private int adCount = 1;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private int orientation;

    private AdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    /** Requested express view width in dp; 0 when not given. */
    public float getExpressViewAcceptedWidth() {
        return expressViewWidth;
    }

    /** Requested express view height in dp; 0 when not given. */
    public float getExpressViewAcceptedHeight() {
        return expressViewHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** Each setter stores its value in the slot that build() returns. */
    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressViewWidth = widthDp;
            slot.expressViewHeight = heightDp;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
