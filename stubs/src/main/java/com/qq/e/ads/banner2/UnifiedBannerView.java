/*
 * Stand-in for the Youlianghui ad SDK (com.qq.e), which is not served by any registry here. It
 * holds only what YoulianghuiAdSource calls; every callback is posted to the main looper.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.trim().isEmpty()) {
                listener.onNoAD(new AdError("no pos id"));
                return;
            }
            View content = new View(getContext());
            content.setBackgroundColor(Color.rgb(0xef, 0x6c, 0x00));
            removeAllViews();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
