/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void loadAD() {
        post(() -> {
            if (posId.trim().isEmpty())
                listener.onError(new AdError("no pos id"));
            else
                listener.onADLoad();
        });
    }

    /** Plays the video to its end: shown, rewarded, completed and closed. */
    public void showAD() {
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", posId + ":" + System.currentTimeMillis());
        post(() -> {
            listener.onADShow();
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
