/*
 * Adapts one ad SDK to the AdSource calls the mix manager forwards, reading its argument from
 * position 1 of each params array. Interstitial and rewarded-video ad objects are created once per
 * ad id, kept in static maps with their listener attached, and reused. A show on an object that is
 * not ready is recorded in a pending-id set and finished by that object's loaded callback. Banner
 * and open ad each use a single view, and a second show is ignored while bannerView is set or
 * splashShowing is true. Failures are reported to AdEventHub with the ad type and "TopOn", the key
 * AdMixManager registers this class under.
 */
package app.ad.mix;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;

import d.a.d.b.h;
import d.a.d.b.j;
import d.a.d.b.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ads.AdEventHub;
import app.ads.AdSource;
import demo.AdResultReporter;

public class TopOnAdSource extends AdSource {
    /**
     * Both credentials are passed with the application context to j.b in onApplicationCreate.
     */
    private static String appId = "YOUR_TOPON_APP_ID"; // 聚合平台 App 凭证
    private static String appKey = "YOUR_TOPON_APP_KEY";
    /**
     * Static, so ad objects outlive this instance. Each listener attached at creation keeps
     * calling back into the instance that created the object; keyed by ad id, with one object per
     * id.
     */
    private static Map<String, d.a.f.b.a_2> rewardVideoAds = new HashMap<>();
    private static Map<String, d.a.e.b.a_2> interstitialAds = new HashMap<>();
    /**
     * A single static banner; while non-null it makes every showBanner call return early.
     */
    private static d.a.a.b.b_2 bannerView = null;

    /**
     * Ids added by a show whose ad was not ready. The loaded callback shows and removes them, a
     * load failure removes them, and a preload never adds one.
     */
    private Set<String> showVideoOnLoad = new HashSet<>(); // 加载完成后立即展示的广告 id
    private Set<String> showInterstitialOnLoad = new HashSet<>();
    /**
     * Set by the reward callback, then read and reset to false by the close callback to decide the
     * reported result; one flag serves every video id.
     */
    private boolean rewarded = false;

    /**
     * Created on the first open-ad show and added full-screen to the activity; later shows reuse
     * it.
     */
    private FrameLayout splashContainer = null; // 开屏广告容器
    /**
     * True from the start of a showOpenAd until the failure callback, the dismiss callback or
     * hideOpenAd clears it; showOpenAd returns early while it is true.
     */
    private boolean splashShowing = false;

    // 加载插屏广告, bIsPreLoad 为 false 时加载完成后展示
    private void loadInterstitial(String sAdId, final boolean bIsPreLoad) {
        d.a.e.b.a_2 interstitialAd = null;
        // The object and its listener are built only for an id not seen before, so each id gets
        // exactly one listener.
        if (!interstitialAds.containsKey(sAdId)) {
            interstitialAd = new d.a.e.b.a_2(getActivity(), sAdId);
            final d.a.e.b.a_2 ad = interstitialAd;
            interstitialAd.h(new d.a.e.b.b_2() {
                @Override
                public void a(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowInterstitialAd onInterstitialAdVideoStart ");
                }
                @Override
                public void b(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowInterstitialAd onInterstitialAdVideoEnd ");
                }
                @Override
                public void c(l adError) {
                    logMessage("innerShowInterstitialAd onInterstitialAdVideoError  adError:" + adError.toString());
                    AdEventHub.getInstance().reportAdFailed(3, "TopOn");
                }
                @Override
                public void d(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowInterstitialAd onInterstitialAdClose ");
                    // Calls f() on the same ad after a close, the same call this method makes
                    // below when d() returns false.
                    ad.f();
                    AdEventHub.getInstance().reportAdClosed(3);
                }
                @Override
                public void e(l adError) {
                    logMessage("innerShowInterstitialAd onInterstitialAdLoadFail " + adError.toString());
                    // Drops the pending show, so a later successful load of this id does not show
                    // it.
                    showInterstitialOnLoad.remove(sAdId);
                    AdEventHub.getInstance().reportAdFailed(3, "TopOn");
                }
                @Override
                public void f(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowInterstitialAd onInterstitialAdShow ");
                }
                @Override
                public void g() {
                    logInfo("innerShowInterstitialAd onInterstitialAdLoaded");
                    // Only an id that a show is waiting on is shown when its load finishes.
                    if (showInterstitialOnLoad.contains(sAdId))
                        ad.i(getActivity());
                    showInterstitialOnLoad.remove(sAdId);
                }
                @Override
                public void h(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowInterstitialAd onInterstitialAdClicked ");
                }
            });
            interstitialAds.put(sAdId, interstitialAd);

        }
        // Read back from the map so the new-object branch and the cached branch continue with the
        // same stored object.
        interstitialAd = interstitialAds.get(sAdId);
        // If the ad is already loaded it is shown at once, or left alone when this is a preload.
        // Otherwise it is loaded, and a show is handed to the loaded callback through the id set.
        if (interstitialAd.d()) {
            if (!bIsPreLoad)
                interstitialAd.i(getActivity());
        } else {
            if (!bIsPreLoad)
                showInterstitialOnLoad.add(sAdId);
            interstitialAd.f();
        }
    }

    // 加载激励视频广告, bIsPreLoad 为 false 时加载完成后展示
    private void loadVideo(String sAdId, final boolean bIsPreLoad) {
        d.a.f.b.a_2 videoAd = null;
        if (!rewardVideoAds.containsKey(sAdId)) {
            videoAd = new d.a.f.b.a_2(getActivity(), sAdId);
            final d.a.f.b.a_2 ad = videoAd;
            videoAd.h(new d.a.f.b.b_2() {
                @Override
                public void a(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowVideo ATRewardVideoListener onReward");
                    // Read by the close callback below; AdResultReporter hears of the reward at
                    // once.
                    rewarded = true;
                    AdResultReporter.onRewarded();
                }
                @Override
                public void b(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowVideo ATRewardVideoListener onRewardedVideoAdPlayClicked");
                }
                @Override
                public void c(l adError) {
                    logMessage("innerShowVideo ATRewardVideoListener onRewardedVideoAdFailed " + adError.toString());
                    // Only a failure while a show is pending reaches AdResultReporter; a failed
                    // preload is reported to AdEventHub alone.
                    if (showVideoOnLoad.contains(sAdId))
                        AdResultReporter.onVideoFailed(adError.toString());
                    showVideoOnLoad.remove(sAdId);
                    AdEventHub.getInstance().reportAdFailed(2, "TopOn");
                }
                @Override
                public void d(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowVideo ATRewardVideoListener onRewardedVideoAdPlayStart");
                    AdResultReporter.onVideoStart();
                }
                @Override
                public void e(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowVideo ATRewardVideoListener onRewardedVideoAdPlayEnd");
                }
                @Override
                public void f(l adError, d.a.d.b.a_2 adInfo) {
                    logMessage("innerShowVideo ATRewardVideoListener onRewardedVideoAdPlayFailed  errorCode:" + adError.toString());
                    // Unlike the failure callback above, this one reports to AdResultReporter
                    // without checking the pending set.
                    AdResultReporter.onVideoFailed(adError.toString());
                    AdEventHub.getInstance().reportAdFailed(2, "TopOn");
                }
                @Override
                public void g() {
                    // The set is read before the removal, so the logged flag matches the decision
                    // to show.
                    if (showVideoOnLoad.contains(sAdId))
                        ad.i(getActivity());
                    logInfo("innerShowVideo ATRewardVideoListener onRewardedVideoAdLoaded bNeedShowVideoOnLoad:" + showVideoOnLoad.contains(sAdId));
                    showVideoOnLoad.remove(sAdId);
                }
                @Override
                public void h(d.a.d.b.a_2 adInfo) {
                    logInfo("innerShowVideo ATRewardVideoListener onRewardedVideoAdClosed");
                    ad.f();
                    // Without a reward, a close is reported as a failure with reason "close"
                    // before the result; skipping a video yields onVideoFailed("close") and then
                    // onVideoResult(false).
                    if (!rewarded)
                        AdResultReporter.onVideoFailed("close");
                    AdResultReporter.onVideoResult(rewarded);
                    // Reset here so the next video, under any id, starts unrewarded.
                    rewarded = false;
                    AdEventHub.getInstance().reportAdClosed(2);
                }
            });
            rewardVideoAds.put(sAdId, videoAd);
            logInfo("initVideoAd end");
        } else
            videoAd = rewardVideoAds.get(sAdId);
        logInfo("innerShowVideo sAdId:" + sAdId + " videoAd.isAdReady():" + videoAd.d() + " bIsPreLoad:" + bIsPreLoad);
        // Same split as loadInterstitial: show now when d() is true and this is not a preload,
        // mark the id pending when it is not ready, or only call f() for a preload.
        if (videoAd.d()) {
            if (!bIsPreLoad) {
                logInfo("innerShowVideo show");
                videoAd.i(getActivity());
            }
        } else {
            if (!bIsPreLoad)
                showVideoOnLoad.add(sAdId);
            videoAd.f();
        }
    }

    @Override
    public void showBanner(String[] prams) {


        String sAdId = getStringArg(prams, 1);
        logInfo("showBanner begin 3.0 sAdId:" + sAdId);
        // The close callback below only detaches the view and keeps this field set, so after such
        // a close this check still returns early until hideBanner runs.
        if (bannerView != null){
            logInfo("showBanner return mBannerView != null");
            return;
        }

        float ratio = app.utils.ScreenUtils.getAspectRatio(getActivity());
        bannerView = new d.a.a.b.b_2(activity); // 继承于 FrameLayout
        bannerView.setUnitId(sAdId);
        float dSize = 1;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels; // 相对手机的整个屏幕
        // Below a ratio of 1.85 the banner takes 70% of the screen width, below 2.0 it takes 80%,
        // and otherwise the full width. Example: ratio 1.78 on a 1080-pixel-wide screen gives
        // nWidth 756.
        if (ratio < 1.85f)
            dSize = 0.7f;
        else if (ratio < 2.0f)
            dSize = 0.8f;

        int nWidth = (int)(screenWidth * dSize);
        logInfo("showBanner screenRatio:" + ratio + " dSize:" + dSize);
        // The same params are set on the view and passed to addContentView, anchoring it
        // bottom-center at the scaled width with wrapped height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(nWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bannerView.setLayoutParams(layoutParams);
        activity.addContentView(bannerView, layoutParams); // 设置Window要显示的内容。
        bannerView.setBannerAdListener(new d.a.a.b.a_2() {
            @Override
            public void a(l adError) {
                logMessage("showBanner onBannerAutoRefreshFail ");
            }
            @Override
            public void b(d.a.d.b.a_2 adInfo) {
                logInfo("showBanner onBannerShow ");
            }
            @Override
            public void c(d.a.d.b.a_2 adInfo) {
                logInfo("showBanner onBannerAutoRefreshed ");
            }
            @Override
            public void d(d.a.d.b.a_2 adInfo) {
                logInfo("showBanner onBannerClicked ");
            }
            @Override
            public void e(d.a.d.b.a_2 adInfo) {
                logInfo("showBanner onBannerClose ");
                // Both checks guard against a close arriving after hideBanner has nulled the field
                // or already detached the view.
                if (bannerView != null)
                if (bannerView.getParent() != null)
                    ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }
            @Override
            public void f() {
                logInfo("showBanner onBannerLoaded");
            }
            @Override
            public void g(l adError) {
                logMessage("showBanner onBannerFailed " + adError.toString());
                // Reports the banner failure as type 1 under "TopOn", the name AdMixManager
                // compares against its current source.
                AdEventHub.getInstance().reportAdFailed(1, "TopOn");
            }
        });
        bannerView.l();
        logInfo("showBanner end");

    }

    @Override
    public void showInterstitialAd(String[] prams) {
        String sAdId = getStringArg(prams, 1);
        logInfo("showInterstitialAd sAdId:" + sAdId);
        loadInterstitial(sAdId, false);
    }

    @Override
    public void showOpenAd(String[] prams) {
        String sParams = getStringArg(prams, 1);
        // Position 1 holds '#'-separated fields: ad id, app id, ad code, platform, ex1 and ex2.
        String[] params = sParams.split("#");
        String sAdId = getStringArg(params, 0);
        String sAppId = getStringArg(params, 1);
        String sADCode = getStringArg(params, 2);
        String sPlatform = getStringArg(params, 3);
        String ex1 = getStringArg(params, 4);
        String ex2 = getStringArg(params, 5);
        logInfo("showOpenAd sAdId:" + sAdId + "bSplashAdIsShow:" + splashShowing);
        logInfo("showOpenAd sAppId:" + sAppId);
        logInfo("showOpenAd sADCode:" + sADCode);
        logInfo("showOpenAd sPlatform:" + sPlatform);
        logInfo("showOpenAd ex1:" + ex1);
        logInfo("showOpenAd ex2:" + ex2);

        // Checked after the logging, so a repeated call is still logged but builds nothing.
        if(splashShowing)
            return;
        h adSource = null;
        // Only "csj" and "tx" build a request info; any other platform leaves adSource null, and
        // the constructor without it is used below.
        switch (sPlatform) {
            case "csj":
                adSource = new TTATRequestInfo(sAppId, sADCode, true);
                break;
            case "tx":
                adSource = new GDTATRequestInfo(sAppId, sADCode);
                break;
        }
        if (adSource != null)
            adSource.setAdSourceId(sAdId);
        // Set before the load starts so a call arriving before any callback returns early.
        splashShowing = true;
        // Created and attached only once; the dismiss callback and hideOpenAd only empty it.
        if (splashContainer == null) {
            splashContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            activity.addContentView(splashContainer, layoutParams);
        }

        // 开屏广告监听
        d.a.g.b.b_2 splashListener = new d.a.g.b.b_2() {
            @Override
            public void onAdLoaded() {
                logInfo("showOpenAd ATSplashAd onAdLoaded");
            }
            @Override
            public void a(d.a.d.b.a_2 adInfo) {
                logInfo("showOpenAd ATSplashAd onAdClick");
            }
            @Override
            public void b(l adError) {
                logMessage("showOpenAd ATSplashAd onNoAdError " + adError.toString());
                // Cleared so that a retry after a source switch, or a later showOpenAd, is not
                // blocked.
                splashShowing = false;
                AdEventHub.getInstance().reportAdFailed(4, "TopOn");
            }
            @Override
            public void c(d.a.d.b.a_2 adInfo) {
                logInfo("showOpenAd ATSplashAd onAdShow ");
            }
            @Override
            public void d(d.a.d.b.a_2 adInfo) {
                logInfo("showOpenAd ATSplashAd onAdDismiss " + adInfo.toString());
                // Empties the container but leaves it attached, so the next show reuses it.
                splashContainer.removeAllViews();
                splashShowing = false;
            }

        };
        if (adSource != null)
            new d.a.g.b.a_2(activity, splashContainer, sAdId, adSource, splashListener);
        else
            new d.a.g.b.a_2(activity, splashContainer, sAdId, splashListener);

        logInfo("showOpenAd end");
    }

    @Override
    public void showVideo(String[] prams) { // 开始播放
        String sAdId = getStringArg(prams, 1);
        logInfo("showVideo sAdId:" + sAdId);

        loadVideo(sAdId, false);
    }

    @Override
    public void hideBanner(String[] prams) {
        logInfo("hideBanner begin mBannerView:" + bannerView);
        if (bannerView != null)
            if (bannerView.getParent() != null)
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
        // Nulled even when no view existed, which lets the next showBanner build a new one.
        bannerView = null;
        // Reports type 1 closed on every call, whether or not a banner was shown.
        AdEventHub.getInstance().reportAdClosed(1);
    }

    @Override
    public void hideOpenAd(String[] prams) {
        logInfo("hideOpenAd sAdId:" + getStringArg(prams, 1) + "bSplashAdIsShow:" + splashShowing);
        // The container stays attached; only its children are removed.
        if (splashContainer != null)
            splashContainer.removeAllViews();
        splashShowing = false;
        // 没有做动画直接隐藏了
    }

    @Override
    public void hideVideo(String[] prams) {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onApplicationCreate() {
        logInfo(" init begin");
        // Uses the application context with the static credentials, while the ad objects created
        // later use getActivity().
        j.b(application.getApplicationContext(), appId, appKey);
        logInfo(" init end");

    }

    @Override
    public void preLoadIntersitialAd(String[] prams) {
        String sAdId = getStringArg(prams, 1);
        logInfo("preLoadInterstitialAd sAdId:" + sAdId);
        // Preload path: the id is not added to the pending set, so the loaded callback loads it
        // without showing it, and an already ready ad is left untouched.
        loadInterstitial(sAdId, true);
    }

    @Override
    public void preLoadOpenAd(String[] prams) {

    }

    @Override
    public void preLoadVideo(String[] prams) {
        String sAdId = getStringArg(prams, 1);
        logInfo("preLoadVideo sAdId:" + sAdId);
        // Same preload path for video: no pending id is recorded, so a load that finishes later is
        // not shown.
        loadVideo(sAdId, true);

    }

}
