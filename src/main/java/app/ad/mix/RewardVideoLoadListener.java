/*
 * Receives the result of one rewarded-video request for CsjAdSource. onRewardVideoAdLoad stores
 * the ad on the source and attaches a RewardVideoInteractionListener; onRewardVideoCached then
 * marks it ready and, when showVideo made the request, plays it at once. Errors report a type 2
 * failure and drop the held ad.
 */
package app.ad.mix;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.AdEventHub;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final CsjAdSource adSource;
    final String adId;
    final boolean showOnLoad;

    RewardVideoLoadListener(CsjAdSource adSource, String adId, boolean showOnLoad) {
        this.adSource = adSource;
        this.adId = adId;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int code, String message) {
        adSource.logMessage("preLoadVideo onError sAdId:" + adId + " code:" + code + " message:" + message);
        AdEventHub.getInstance().reportAdFailed(2, "Csj");
        adSource.rewardVideoCached = false;
        adSource.mttRewardVideoAd = null;
    }

    @Override
    public void onRewardVideoCached() {
        adSource.rewardVideoCached = true;
        if (this.showOnLoad) {
            // Plays only if the ad object has already arrived; otherwise the video stays cached
            // for the next showVideo.
            if (adSource.mttRewardVideoAd != null) {
                adSource.mttRewardVideoAd.showRewardVideoAd(adSource.getActivity());
                // Cleared after playing, so the same video is not replayed by the next showVideo.
                adSource.rewardVideoCached = false;
            }
        }

        adSource.logInfo("preLoadVideo onRewardVideoCached");

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        adSource.logInfo("preLoadVideo onRewardVideoAdLoad ");
        adSource.mttRewardVideoAd = ad;
        adSource.mttRewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
    }
}
