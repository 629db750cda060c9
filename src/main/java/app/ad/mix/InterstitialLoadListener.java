/*
 * Receives the result of one interstitial request and stores the first ad on the CsjAdSource,
 * setting bIsLoadInsertAd and attaching an InterstitialInteractionListener built from this
 * listener. The ad id and the show-on-load choice are kept here, and the interaction listener
 * reads the id back to reload after a dismissal. Errors and empty results clear the held ad and
 * report a type 3 failure.
 */
package app.ad.mix;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ads.AdEventHub;

class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener {
    final CsjAdSource adSource;
    final String adId;
    final boolean showOnLoad;

    InterstitialLoadListener(CsjAdSource adSource, String adId, boolean showOnLoad) {
        this.adSource = adSource;
        this.adId = adId;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int code, String message) {
        adSource.logMessage("loadInterstitialAd loadInteractionExpressAd code:" + code + " message:" + message);
        adSource.bIsLoadInsertAd = false;
        adSource.mTTNativeExpressAd = null;
        AdEventHub.getInstance().reportAdFailed(3, "Csj");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null list counts as zero ads.
        final int iAdSize = ads == null ? 0 : ads.size();
        adSource.logInfo("loadInterstitialAd onNativeExpressAdLoad adSize:" + iAdSize);

        if (iAdSize <= 0) {
            adSource.bIsLoadInsertAd = false;
            adSource.mTTNativeExpressAd = null;
            AdEventHub.getInstance().reportAdFailed(3, "Csj");
            return;
        }

        adSource.bIsLoadInsertAd = true;
        adSource.mTTNativeExpressAd = ads.get(0);

        adSource.mTTNativeExpressAd.setExpressInteractionListener(new InterstitialInteractionListener(this));

        // With showOnLoad the ad is rendered now and shown by onRenderSuccess; otherwise it waits
        // until showInterstitialAd calls render.
        if (this.showOnLoad) {
            adSource.mTTNativeExpressAd.render();
        }
    }
}
