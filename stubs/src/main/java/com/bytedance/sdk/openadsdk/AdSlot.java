/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId = "";
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    boolean hasCodeId() {
        return codeId != null && !codeId.trim().isEmpty();
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            // This stub drops the flag, unlike the SDK's builder, which keeps it on the slot.
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
