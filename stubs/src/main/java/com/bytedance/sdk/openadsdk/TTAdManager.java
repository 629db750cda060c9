/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /**
     * This stub asks for nothing, while the SDK's call may prompt for runtime permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
