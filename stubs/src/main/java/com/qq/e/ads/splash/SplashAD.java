/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This stub ignores fetchDelay, so a fetch never times out; the SDK uses it as the fetch time
     * limit.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (posId.trim().isEmpty())
                listener.onNoAD(new AdError("no pos id"));
            else
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    /** Shows the ad in the container; it is dismissed after SHOW_MILLIS. */
    public void showAd(ViewGroup container) {
        View content = new View(context);
        content.setBackgroundColor(Color.rgb(0xc6, 0x28, 0x28));
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(listener::onADPresent);
        handler.postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }
}
