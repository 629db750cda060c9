/*
 * Reacts to the playback events of a rewarded video for CsjAdSource, reaching the source through
 * the RewardVideoLoadListener that created it. onRewardVerify stores its verdict in the source's
 * rewardVerify field, onVideoComplete passes the current value to AdResultReporter, and onAdClose
 * grants the reward only if the value is true, then resets it and preloads the same ad id. Skips
 * and errors report an abort, and an error also reports a type 2 failure and drops the held ad.
 */
package app.ad.mix;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.AdEventHub;
import demo.AdResultReporter;

class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loadListener;

    RewardVideoInteractionListener(RewardVideoLoadListener listener){
        this.loadListener=listener;
    }

    @Override
    public void onAdShow() {
        AdResultReporter.onVideoShow();
        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        // The reward is granted at close, and only when the last verdict stored by onRewardVerify
        // was true.
        if(loadListener.adSource.rewardVerify){
            AdResultReporter.onRewardGranted();
        }
        loadListener.adSource.rewardVerify=false;
        // Preloads without showing, so the next showVideo can play a cached video.
        loadListener.adSource.loadRewardVideoAd(loadListener.adId,false);

        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onAdClose");

        AdEventHub.getInstance().reportAdClosed(2);
    }

    @Override
    public void onVideoComplete() {
        // Passes whatever verdict has arrived by now; it is false if onRewardVerify has not yet
        // run for this video.
        AdResultReporter.onVideoComplete(loadListener.adSource.rewardVerify);
        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onVideoComplete");
    }

    @Override
    public void onVideoError() {
        AdResultReporter.onVideoAborted("onVideoError");
        loadListener.adSource.logMessage("preLoadVideo setRewardAdInteractionListener onVideoError");
        AdEventHub.getInstance().reportAdFailed(2,"Csj");

        loadListener.adSource.rewardVideoCached = false;
        loadListener.adSource.mttRewardVideoAd=null;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int i, String s, int i1, String s1) {
        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onRewardVerify rewardVerify:" + rewardVerify);
        loadListener.adSource.rewardVerify = rewardVerify;
    }

    @Override
    public void onSkippedVideo() {
        AdResultReporter.onVideoAborted("onSkippedVideo");
        loadListener.adSource.logInfo("preLoadVideo setRewardAdInteractionListener onSkippedVideo");
    }
}
