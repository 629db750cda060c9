/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
