/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId:" + config.appId + " appName:" + config.appName);
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
