/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void loadAD() {
        post(() -> {
            if (posId.trim().isEmpty())
                listener.onNoAD(new AdError("no pos id"));
            else
                listener.onADReceive();
        });
    }

    public void show() {
        post(() -> {
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
