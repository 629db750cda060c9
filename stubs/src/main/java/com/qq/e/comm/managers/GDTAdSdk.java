/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
        Log.i("GDTAdSdk", "init appId:" + appId + " package:" + context.getPackageName());
    }
}
