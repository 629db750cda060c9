/*
 * Wraps one ad SDK as an ad source. The SDK is started once at application create, and banner,
 * interstitial, splash and reward video ads are then placed in the activity. Interstitial, splash
 * and video share one pattern. A preload builds and loads an ad object and keeps it ready. A show
 * either plays the ready ad at once, or starts a load with a show-on-load flag that the load
 * callback reads. Failures and closes go to AdEventHub with type codes 1 banner, 2 video, 3
 * interstitial and 4 splash. Video events also reach the game script through AdResultReporter.
 */
package app.ad.mix;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import app.ads.AdEventHub;
import app.ads.AdSource;
import demo.AdResultReporter;

/**
 * Ad backend on the Youlianghui SDK. Each ad type keeps one ad object, a loaded flag and a
 * show-on-load flag, like the other sources.
 */
public class YoulianghuiAdSource extends AdSource {
    private static String appId = "YOUR_YLH_APP_ID"; // 优量汇 App 凭证

    /**
     * Non-null from showBanner until hideBanner, so at most one banner is attached at a time.
     */
    private UnifiedBannerView bannerView = null;

    private UnifiedInterstitialAD interstitialAd = null;
    /**
     * True only while an ad loaded by a preload waits unshown; a show clears it before playing, so
     * the same ad object is never shown twice.
     */
    private boolean interstitialLoaded = false;
    /**
     * Set by a show that had to start a load, and read and cleared by onADReceive.
     */
    private boolean showInterstitialOnLoad = false;

    private SplashAD splashAd = null;
    private boolean splashLoaded = false;
    private boolean showSplashOnLoad = false;
    /**
     * Created on the first splash call and reused afterwards; dismissing or hiding a splash only
     * empties it, so it stays attached.
     */
    private FrameLayout splashContainer = null; // 开屏广告容器

    private RewardVideoAD rewardVideoAd = null;
    private boolean videoLoaded = false;
    private boolean showVideoOnLoad = false;
    /**
     * Set by onReward and read and cleared in onADClose, so each play reports only its own reward.
     */
    private boolean rewarded = false;

    @Override
    public void onApplicationCreate() {
        logInfo("onApplicationCreate");
        // Needs the application field, which MainApplication sets just before calling this.
        GDTAdSdk.init(application, appId);
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void showBanner(String[] param) {
        // The slot id is field 1 of the command; field 0 is not read here.
        String sAdId = getStringArg(param, 1);
        logInfo("showBanner sAdId:" + sAdId);
        // Only one banner at a time, until hideBanner removes it.
        if (bannerView != null)
            return;
        bannerView = new UnifiedBannerView(activity, sAdId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                logInfo("showBanner onADReceive");
            }
            @Override
            public void onNoAD(AdError adError) {
                logMessage("showBanner onNoAD " + adError.getErrorMsg());
                AdEventHub.getInstance().reportAdFailed(1, "youlianghui");
            }
            @Override
            public void onADExposure() {
                logInfo("showBanner onADExposure");
            }
        });
        // Full width, wrapped height, bottom-centred over the existing content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        activity.addContentView(bannerView, layoutParams);
        bannerView.loadAD();
    }

    @Override
    public void hideBanner(String[] param) {
        logInfo("hideBanner bannerView:" + bannerView);
        // The banner is detached from its parent before being destroyed, so no dead view stays in
        // the layout.
        if (bannerView != null) {
            if (bannerView.getParent() != null)
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = null;
        // Reported even when no banner was shown, so the hub sees a close for every hide.
        AdEventHub.getInstance().reportAdClosed(1);
    }

    // 加载插屏广告, bIsPreLoad 为 false 时加载完成后展示
    private void loadInterstitial(String sAdId, boolean bIsPreLoad) {
        logInfo("loadInterstitial sAdId:" + sAdId + " loaded:" + interstitialLoaded + " bIsPreLoad:" + bIsPreLoad);
        // Trace: a preload finds nothing loaded, sets the flag false and loads, and onADReceive
        // then sets loaded true. A later show finds loaded true, clears it and shows. A second
        // preload while loaded returns without loading again.
        if (interstitialLoaded) {
            if (!bIsPreLoad) {
                interstitialLoaded = false;
                interstitialAd.show();
            }
            return;
        }
        // Captured here before the load starts, because the listener runs later and decides from
        // this flag whether to show.
        showInterstitialOnLoad = !bIsPreLoad;
        interstitialAd = new UnifiedInterstitialAD(activity, sAdId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                logInfo("loadInterstitial onADReceive showOnLoad:" + showInterstitialOnLoad);
                // The ad is kept as loaded only when nobody waits for it; an ad shown on arrival
                // counts as used.
                interstitialLoaded = !showInterstitialOnLoad;
                if (showInterstitialOnLoad)
                    interstitialAd.show();
                showInterstitialOnLoad = false;
            }
            @Override
            public void onNoAD(AdError adError) {
                logMessage("loadInterstitial onNoAD " + adError.getErrorMsg());
                // Both flags are cleared so the next preload or show starts a fresh load.
                interstitialLoaded = false;
                showInterstitialOnLoad = false;
                AdEventHub.getInstance().reportAdFailed(3, "youlianghui");
            }
            @Override
            public void onADExposure() {
                logInfo("loadInterstitial onADExposure");
            }
            @Override
            public void onADClosed() {
                logInfo("loadInterstitial onADClosed");
                AdEventHub.getInstance().reportAdClosed(3);
            }
        });
        interstitialAd.loadAD();
    }

    @Override
    public void preLoadIntersitialAd(String[] param) {
        loadInterstitial(getStringArg(param, 1), true);
    }

    @Override
    public void showInterstitialAd(String[] param) {
        loadInterstitial(getStringArg(param, 1), false);
    }

    // 加载开屏广告, bIsPreLoad 为 false 时加载完成后在全屏容器中展示
    private void loadOpenAd(String sAdId, boolean bIsPreLoad) {
        logInfo("loadOpenAd sAdId:" + sAdId + " loaded:" + splashLoaded + " bIsPreLoad:" + bIsPreLoad);
        // The container is full-screen and centred, and is added over the content only once.
        if (splashContainer == null) {
            splashContainer = new FrameLayout(activity);
            activity.addContentView(splashContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Same ready-or-load logic as loadInterstitial, but showing into splashContainer.
        if (splashLoaded) {
            if (!bIsPreLoad) {
                splashLoaded = false;
                splashAd.showAd(splashContainer);
            }
            return;
        }
        showSplashOnLoad = !bIsPreLoad;
        splashAd = new SplashAD(activity, sAdId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                logInfo("loadOpenAd onADLoaded showOnLoad:" + showSplashOnLoad);
                // Same rule as the interstitial: a splash shown on arrival is not kept as loaded.
                splashLoaded = !showSplashOnLoad;
                if (showSplashOnLoad)
                    splashAd.showAd(splashContainer);
                showSplashOnLoad = false;
            }
            @Override
            public void onNoAD(AdError adError) {
                logMessage("loadOpenAd onNoAD " + adError.getErrorMsg());
                splashLoaded = false;
                showSplashOnLoad = false;
                AdEventHub.getInstance().reportAdFailed(4, "youlianghui");
            }
            @Override
            public void onADPresent() {
                logInfo("loadOpenAd onADPresent");
            }
            @Override
            public void onADDismissed() {
                logInfo("loadOpenAd onADDismissed");
                // The container is emptied rather than removed, so the next splash reuses it.
                splashContainer.removeAllViews();
                AdEventHub.getInstance().reportAdClosed(4);
            }
        }, 3000);
        // Loads without showing; showing happens only through showAd, either in onADLoaded or on
        // the next show call.
        splashAd.fetchAdOnly();
    }

    @Override
    public void preLoadOpenAd(String[] param) {
        loadOpenAd(getStringArg(param, 1), true);
    }

    @Override
    public void showOpenAd(String[] param) {
        loadOpenAd(getStringArg(param, 1), false);
    }

    @Override
    public void hideOpenAd(String[] param) {
        logInfo("hideOpenAd sAdId:" + getStringArg(param, 1));
        // Clears only the views; splashLoaded and any ready ad are left as they are.
        if (splashContainer != null)
            splashContainer.removeAllViews();
    }

    // 加载激励视频广告, bIsPreLoad 为 false 时加载完成后播放
    private void loadVideo(String sAdId, boolean bIsPreLoad) {
        logInfo("loadVideo sAdId:" + sAdId + " loaded:" + videoLoaded + " bIsPreLoad:" + bIsPreLoad);
        if (videoLoaded) {
            if (!bIsPreLoad) {
                videoLoaded = false;
                // A ready preloaded video plays at once. onADShow, onReward and onADClose then
                // send onVideoStart, onRewarded and onVideoResult to the script in that order.
                rewardVideoAd.showAD();
            }
            return;
        }
        showVideoOnLoad = !bIsPreLoad;
        rewardVideoAd = new RewardVideoAD(activity, sAdId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                logInfo("loadVideo onADLoad showOnLoad:" + showVideoOnLoad);
                videoLoaded = !showVideoOnLoad;
                if (showVideoOnLoad)
                    rewardVideoAd.showAD();
                showVideoOnLoad = false;
            }
            @Override
            public void onError(AdError adError) {
                logMessage("loadVideo onError " + adError.getErrorMsg());
                // Only a show that waited on this load hears of the failure.
                if (showVideoOnLoad)
                    AdResultReporter.onVideoFailed(adError.getErrorMsg());
                videoLoaded = false;
                showVideoOnLoad = false;
                AdEventHub.getInstance().reportAdFailed(2, "youlianghui");
            }
            @Override
            public void onADShow() {
                logInfo("loadVideo onADShow");
                // Sent on every play, whether it was preloaded or loaded on demand.
                AdResultReporter.onVideoStart();
            }
            @Override
            public void onReward(Map<String, Object> map) {
                logInfo("loadVideo onReward");
                rewarded = true;
                AdResultReporter.onRewarded();
            }
            @Override
            public void onVideoComplete() {
                logInfo("loadVideo onVideoComplete");
            }
            @Override
            public void onADClose() {
                logInfo("loadVideo onADClose rewarded:" + rewarded);
                // Example: a play closed before onReward fired sends onVideoResult("false"). A
                // play that fired onReward sends "true".
                AdResultReporter.onVideoResult(rewarded);
                rewarded = false;
                AdEventHub.getInstance().reportAdClosed(2);
            }
        });
        rewardVideoAd.loadAD();
    }

    @Override
    public void preLoadVideo(String[] param) {
        loadVideo(getStringArg(param, 1), true);
    }

    @Override
    public void showVideo(String[] param) {
        loadVideo(getStringArg(param, 1), false);
    }

    @Override
    public void hideVideo(String[] param) {

    }
}
