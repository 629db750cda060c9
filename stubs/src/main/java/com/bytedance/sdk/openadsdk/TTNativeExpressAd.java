/*
 * Stand-in for the Csj ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry
 * here. It holds only what CsjAdSource calls; every callback is posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        view.setMinimumHeight((int) slot.expressHeight);
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Rendering always succeeds in this stub, while the Csj SDK may report onRenderFail.
        TTAdNative.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.post(() -> {
            listener.onAdShow(view, 0);
            // Dismissed right after showing in this stub; the Csj SDK waits for the user to close
            // the ad.
            if (listener instanceof AdInteractionListener)
                ((AdInteractionListener) listener).onAdDismiss();
        });
    }
}
