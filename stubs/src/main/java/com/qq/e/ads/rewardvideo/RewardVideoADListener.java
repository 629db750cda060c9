/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onError(AdError adError);

    void onADShow();

    void onReward(Map<String, Object> map);

    void onVideoComplete();

    void onADClose();
}
