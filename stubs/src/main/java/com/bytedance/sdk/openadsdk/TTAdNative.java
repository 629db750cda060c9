/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int NO_CODE_ID = 40004;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /** How long a splash load takes here; one slower than its timeout times out instead. */
    static long loadMillis = 0;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    private void loadExpressAds(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> {
            if (!adSlot.hasCodeId()) {
                listener.onError(NO_CODE_ID, "no code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Ads are built locally and succeed whenever a code id is set, unlike the Csj SDK,
            // which requests them from its servers and can fail for other reasons.
            for (int i = 0; i < adSlot.adCount; i++)
                ads.add(new TTNativeExpressAd(context, adSlot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // Whether a splash times out depends only on the static loadMillis in this stub, not on a
        // real load.
        if (loadMillis > timeout) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onTimeout, timeout);
            return;
        }
        post(() -> {
            if (adSlot.hasCodeId())
                listener.onSplashAdLoad(new TTSplashAd(context));
            else
                listener.onError(NO_CODE_ID, "no code id");
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> {
            if (!adSlot.hasCodeId()) {
                listener.onError(NO_CODE_ID, "no code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }
}
