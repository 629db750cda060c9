/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();
}
