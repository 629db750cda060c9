/*
 * Handles events of one displayed interstitial for the CsjAdSource that loaded it, reaching that
 * source through its InterstitialLoadListener. A successful render is what puts the ad on screen,
 * after which the source's held ad and its flag are cleared. A render failure clears the same
 * state and reports a type 3 failure. Dismissal preloads the next ad with the same id and reports
 * a type 3 close.
 */
package app.ad.mix;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.AdEventHub;

class InterstitialInteractionListener implements TTNativeExpressAd.AdInteractionListener{
    final InterstitialLoadListener loadListener;

    InterstitialInteractionListener(InterstitialLoadListener listener){
        this.loadListener=listener;
    }

    @Override
    public void onAdDismiss() {

        // Loads without showing, so the next showInterstitialAd finds an ad already held.
        loadListener.adSource.loadInterstitialAd(loadListener.adId,false);

        loadListener.adSource.logInfo("loadInterstitialAd onAdDismiss");

        AdEventHub.getInstance().reportAdClosed(3);
    }

    @Override
    public void onAdClicked(View view, int type) {
        loadListener.adSource.logInfo("loadInterstitialAd onAdClicked");

    }

    @Override
    public void onAdShow(View view, int type) {
        loadListener.adSource.logInfo("loadInterstitialAd onAdShow");

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        loadListener.adSource.logMessage("loadInterstitialAd onRenderFail msg:" + msg + " code:" + code);
        loadListener.adSource.bIsLoadInsertAd = false;
        loadListener.adSource.mTTNativeExpressAd=null;
        AdEventHub.getInstance().reportAdFailed(3, "Csj");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        loadListener.adSource.logInfo("loadInterstitialAd onRenderSuccess");
        // Displays the ad through the source field, which must still hold the ad whose render has
        // just finished.
        loadListener.adSource.mTTNativeExpressAd.showInteractionExpressAd(loadListener.adSource.getActivity());
        loadListener.adSource.bIsLoadInsertAd = false;
        loadListener.adSource.mTTNativeExpressAd=null;
    }
}
