/*
 * Serves banner, interstitial, splash and rewarded-video ads from the TTAdSdk as one AdSource,
 * driven by the command methods that AdSource.callFunc dispatches to. onApplicationCreate
 * initialises the SDK and onActivityCreate creates the TTAdNative that every load uses, so both
 * must run before any command. Fields track the state of each ad kind: a load starts a request,
 * SDK callbacks mark an ad as held or ready, and a show call either displays the held ad or starts
 * a load that displays on arrival. Interstitial and video callbacks are package-level listener
 * classes that write these fields directly, and failures and closes reach AdEventHub coded 1
 * banner, 2 video, 3 interstitial and 4 splash.
 */
package app.ad.mix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import app.ads.AdEventHub;
import app.ads.AdSource;
import app.utils.ResIds;
import app.utils.ScreenUtils;

public class CsjAdSource extends AdSource  {
    /**
     * Null until onActivityCreate runs, and each of the four load paths calls it without a check.
     */
    private TTAdNative mTTAdNative;

    /**
     * True from the moment a banner request is sent until a load error, an empty result, a render
     * failure or a hideBanner that detaches the view, so initBanner keeps at most one banner
     * request or banner alive.
     */
    private boolean bIsInitBanner = false;
    /**
     * The visibility last asked for by showBanner or hideBanner; onRenderSuccess reads it because
     * rendering can finish after either call.
     */
    private boolean bBanerShowing = false;
    /**
     * The rendered banner, already attached to the activity content; null until a render succeeds
     * and again after hideBanner detaches it or a failure clears it.
     */
    private View bannerView = null;

    /**
     * Set by RewardVideoLoadListener.onRewardVideoCached and cleared by showVideo, by a show on
     * arrival, or by an error; showVideo uses it to choose between playing the held video and
     * loading a new one.
     */
    boolean rewardVideoCached =false;
    /**
     * The latest verdict from onRewardVerify, reset at each showVideo and after each close, so a
     * reward is granted only for the video that just played.
     */
    boolean rewardVerify=false;

    /**
     * True while an interstitial ad object is held in mTTNativeExpressAd; loadInterstitialAd
     * returns early while it is set.
     */
    boolean bIsLoadInsertAd=false;

    TTRewardVideoAd mttRewardVideoAd;
    TTNativeExpressAd mTTNativeExpressAd;

    /**
     * Starts true and is set false at each showBanner until the banner is actually made visible;
     * hideBanner detaches the view only when it is true.
     */
    private boolean bIsShowedBanner=true;

    /**
     * True while a splash request is in flight; showOpenAd then sets bShowOpenAdAfterLoaded
     * instead of sending a second request.
     */
    private boolean bIsLoadingOpenAd=false;
    /**
     * True while a loaded splash view waits in splash_container; showOpenAd then only reveals it.
     */
    private boolean bIsLoadOpenAd=false;
    /**
     * Asks the pending splash load to show its view on arrival; it is cleared on every outcome of
     * the load.
     */
    private boolean bShowOpenAdAfterLoaded=false;
    /**
     * A full-screen container created on the first loadOpenAd and kept attached afterwards; it is
     * non-null whenever bIsLoadOpenAd is true.
     */
    private FrameLayout splash_container=null;

    private int iBannerRefreshTime=-1;
    /**
     * Seconds between banner carousel slides, read from the third command field; zero or a
     * negative value falls back to 10 seconds when the banner loads.
     */
    private int iBannerSlideTime=-1;
    private long startBannerTime=-1;

    // 让同包下的监听类也能拿到当前Activity
    @Override
    protected Activity getActivity() {
        return super.getActivity();
    }

    @Override
    public void onActivityCreate(){
        logInfo("onActivityOnCreate");
        // Uses the activity field, so setActivity must have been called before this hook.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this.activity);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
    }

    @Override
    public void onApplicationCreate(){
        logInfo("onApplicationOnCreate");
        // Uses the application field for the app name, so setApplication must have been called
        // before this hook.
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(application.getString(ResIds.getAppNameId()))
                .build());
    }

    //banner start

    @Override
    public void showBanner(String[] astrParams) {
        // Index 0 holds the command name; fields 1 to 3 are the ad id, the slide time and the
        // refresh time.
        String sAdId = getStringArg(astrParams, 1);
        iBannerSlideTime = getIntArg(astrParams, 2);
        iBannerRefreshTime = getIntArg(astrParams, 3);
        if(startBannerTime<=0){
            startBannerTime=System.currentTimeMillis();
        }
        logInfo("showBanner enter sAdId:" + sAdId + " iBannerSlideTime:" + iBannerSlideTime + " iBannerRefreshTime:" + iBannerRefreshTime);
        bBanerShowing=true;
        // Reset before initBanner so that, when no view exists yet, onRenderSuccess decides
        // whether the banner counts as shown.
        bIsShowedBanner=false;
        // Returns at once while a request or banner exists, so repeated showBanner calls only
        // toggle the visibility of the existing view.
        this.initBanner(sAdId);

        if(bannerView!=null){
            bannerView.setVisibility(View.VISIBLE);
            bIsShowedBanner=true;
        }

    }

    @Override
    public void hideBanner(String[] param) {
        // Cleared first, so a render that finishes after this call adds the view hidden.
        bBanerShowing=false;
        if(bannerView!=null){
            bannerView.setVisibility(View.GONE);
        }
        logInfo("hideBanner bIsShowedBanner:" + bIsShowedBanner);
        // A banner that was never made visible stays attached for reuse; a shown one is detached
        // and its state reset, so the next showBanner requests a fresh banner.
        if (bIsShowedBanner) {
            if(bannerView!=null){
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                bannerView=null;
                bIsInitBanner=false;
                startBannerTime=-1;
            }
        }

        // Reports a banner close on every call, whether or not a banner was on screen.
        AdEventHub.getInstance().reportAdClosed(1);
    }

    private TTNativeExpressAd mBannerTTNativeExpressAd;
    /**
     * One listener shared by every banner ad that this source renders.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener mExpressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {
            logInfo("ExpressAdInteractionListener onAdClicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            logInfo("ExpressAdInteractionListener onAdShow");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            logMessage("ExpressAdInteractionListener onRenderFail msg:" + msg + " code:" + code);
            AdEventHub.getInstance().reportAdFailed(1,"Csj");
            bannerView=null;
            // Clearing this lets the next showBanner send a new request.
            bIsInitBanner=false;
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            view.setLayoutParams(layoutParams);
            // addContentView places the banner over the existing content, centred at the bottom by
            // the gravity above.
            activity.addContentView(view, layoutParams);
            bannerView=view;
            // Follows the visibility wanted when rendering ends, so a hideBanner issued during
            // rendering leaves the banner hidden.
            bannerView.setVisibility(bBanerShowing?View.VISIBLE:View.GONE);
            bIsShowedBanner=bBanerShowing;
            logInfo("ExpressAdInteractionListener onRenderSuccess");
        }

    };

    private TTAdNative.NativeExpressAdListener mBannerAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        @SuppressLint("LongLogTag")
        public void onError(int code, String message) {
            logMessage("NativeExpressAdListener onError code:" + code + " message:" + message);
            AdEventHub.getInstance().reportAdFailed(1,"Csj");
            bannerView=null;
            bIsInitBanner=false;

        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null list is treated as an empty one.
            final int iAdSize=ads == null ? 0 : ads.size();
            // Example: a slide time of 30 gives 30 * 1000 = 30000 ms below, while 0 or -1 falls
            // back to 10 and gives 10000 ms.
            int iSlideTime=iBannerSlideTime>0?iBannerSlideTime:10;
            logInfo("NativeExpressAdListener onNativeExpressAdLoad adSize:"+iAdSize+" iSlideTime:"+iSlideTime);
            // With an empty result nothing is rendered, and the next showBanner requests again.
            if (iAdSize <= 0) {
                bIsInitBanner=false;
                return;
            }

            // Only the first of the up to three ads requested is used.
            mBannerTTNativeExpressAd = ads.get(0);
            mBannerTTNativeExpressAd.setSlideIntervalTime(iSlideTime * 1000);
            mBannerTTNativeExpressAd.setExpressInteractionListener(mExpressAdInteractionListener);
            // Rendering finishes asynchronously in mExpressAdInteractionListener, which attaches
            // the view.
            mBannerTTNativeExpressAd.render();

        }


    };

    private void initBanner(String sAdId){
        logInfo("initBanner this.bIsInitBanner:"+ bIsInitBanner+" SAdId:"+sAdId);
        if(bIsInitBanner){
            return;
        }

        // Set before the request so that a showBanner arriving while it is pending returns early.
        bIsInitBanner = true;

        float fScreenRatio= ScreenUtils.getAspectRatio(getActivity());

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int iScreenWidth =dm.widthPixels;
        if (!(fScreenRatio < 1.85f)) {
            // 屏幕比例等级只计算，不影响banner宽度
            int iRatioLevel = fScreenRatio < 2f ? -1 : (fScreenRatio == 2f ? 0 : 1);
        }

        // Requests up to three ads sized to the screen width in pixels and a height of 130.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sAdId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(iScreenWidth,130f)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, mBannerAdListener);
    }

    //end banner

    //interstitial start

    @Override
    public void preLoadIntersitialAd(String[] param) {
        String sAdId = getStringArg(param, 1);
        logInfo("preLoadInterstitialAd sAdId:"+sAdId);

        // A preload only stores the ad; nothing is shown until showInterstitialAd renders it.
        loadInterstitialAd(sAdId,false);
    }

    /**
     * Also called by InterstitialInteractionListener after a dismissal to fetch the next ad
     * without showing it.
     */
    final void loadInterstitialAd(String sAdId,boolean bShowOnLoad){
        if (bIsLoadInsertAd) {
            return;
        }
        logInfo("loadInterstitialAd sAdId:"+sAdId+"bShowOnLoad:"+bShowOnLoad);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sAdId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300f, 300f)
                .build();
        // Each request gets its own listener, which carries the ad id and the show-on-load choice.
        mTTAdNative.loadInteractionExpressAd(adSlot, new InterstitialLoadListener(this,sAdId,bShowOnLoad));
    }

    @Override
    public void showInterstitialAd(String[] param) {
       String sAdId = getStringArg(param, 1);

        logInfo("showInterstitialAd sAdId:" + sAdId + " this.bIsLoadInsertAd:" + bIsLoadInsertAd);
        if (bIsLoadInsertAd) {
            // Rendering a held ad is what shows it, because
            // InterstitialInteractionListener.onRenderSuccess displays it.
            if(mTTNativeExpressAd!=null){
                mTTNativeExpressAd.render();
            }
        } else {
            loadInterstitialAd(sAdId,true);
        }

        // Cleared on both branches, so the next loadInterstitialAd is not blocked; the load
        // listener sets it again when a new ad arrives.
        bIsLoadInsertAd = false;
    }

    //end interstitial

    //start openad
    @Override
    public void preLoadOpenAd(String[] param) {
        String sAdId = getStringArg(param, 1);
        logInfo("preLoadOpenAd sAdId:" + sAdId);
        loadOpenAd(sAdId, false);
    }

    @Override
    public void showOpenAd(String[] param) {
        String sAdId = getStringArg(param, 1);
        logInfo("showOpenAd sAdId:" + sAdId+" bIsLoadingOpenAd:"+bIsLoadingOpenAd+" bIsLoadOpenAd:"+bIsLoadOpenAd);
        // The splash view is already in the container and hidden; making the container visible
        // shows it.
        if (bIsLoadOpenAd) {
            splash_container.setVisibility(View.VISIBLE);
            bIsLoadOpenAd=false;
        } else {
            // A request is in flight, so this only asks the pending load to show its result.
            if(bIsLoadingOpenAd){
                bShowOpenAdAfterLoaded =true;
            }else{
                loadOpenAd(sAdId,true);
            }

        }
    }

    @Override
    public void hideOpenAd(String[] param) {
    }

    private void loadOpenAd(String sAdId,boolean bShowOnLoad){
        logInfo("loadOpenAd sAdId:" + sAdId+" bShowOnLoad:"+bShowOnLoad+" this.bIsLoadOpenAd:"+bIsLoadOpenAd+" this.bIsLoadingOpenAd:"+bIsLoadingOpenAd);
        // Merged before the early return, so a preload during a pending show keeps the display on.
        bShowOpenAdAfterLoaded|=bShowOnLoad;
        if (bIsLoadOpenAd||bIsLoadingOpenAd) {
            //已经加载或正在加载，直接返回
            return;
        }

        // Created once and kept attached, even while empty, so later loads reuse it.
        if (splash_container==null) {
            splash_container = new FrameLayout(activity);

            //将SplashView的container FrameLayout添加到当前Activity中
            FrameLayout.LayoutParams  layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            activity.addContentView(splash_container, layoutParams);
        }
        // Set before the request so that show calls made during loading take the waiting branch.
        bIsLoadingOpenAd=true;
        AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(sAdId)
                        .setExpressViewAcceptedSize(1080,1920)
                        .build();
        // 3000 is passed as the last argument. A timeout is handled as an error.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                logMessage("loadOpenAd loadSplashAd onError code:" + code + " message:" + message);
                // Resets all three flags, so the next show call starts a fresh load.
                bShowOpenAdAfterLoaded=false;
                bIsLoadingOpenAd=false;
                bIsLoadOpenAd=false;
                AdEventHub.getInstance().reportAdFailed(4,"Csj");
            }

            @Override
            @MainThread
            public void onTimeout() {
                logInfo("loadOpenAd loadSplashAd onTimeout");
                // A timeout is routed through onError with code -1, so the same reset and type 4
                // failure report apply.
                onError(-1, "timeout");
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                logInfo("loadOpenAd loadSplashAd onSplashAdLoad ad:"+ad);
                // A null ad resets the flags like an error but reports no failure.
                if (ad == null) {
                    bShowOpenAdAfterLoaded=false;
                    bIsLoadingOpenAd=false;
                    bIsLoadOpenAd=false;
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                splash_container.removeAllViews();
                // The container is emptied first, so it holds only the newest splash view.
                splash_container.addView(view);
                // Shows the view only if a show was requested while loading; otherwise it stays
                // hidden until showOpenAd.
                splash_container.setVisibility(bShowOpenAdAfterLoaded ? View.VISIBLE:View.GONE);
                bShowOpenAdAfterLoaded=false;
                bIsLoadingOpenAd=false;
                bIsLoadOpenAd=true;
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        logInfo("loadOpenAd setSplashInteractionListener onAdClicked type:" + type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        logInfo("loadOpenAd setSplashInteractionListener onAdShow type:" + type);
                    }

                    @Override
                    public void onAdSkip() {
                        logInfo("loadOpenAd setSplashInteractionListener onAdSkip");
                        // A skip or a finished countdown empties the container and resets the
                        // flags, so the next show call loads a new splash.
                        splash_container.removeAllViews();
                        bIsLoadingOpenAd=false;
                        bIsLoadOpenAd=false;
                    }


                    @Override
                    public void onAdTimeOver() {
                        logInfo("loadOpenAd setSplashInteractionListener onAdTimeOver");
                        splash_container.removeAllViews();
                        bIsLoadingOpenAd=false;
                        bIsLoadOpenAd=false;
                    }
                });
            }
        }, 3000);


    }


    //end openad

    final void loadRewardVideoAd(String sAdId,boolean bShowOnLoad) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sAdId)
                .setExpressViewAcceptedSize(500f, 500f)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this,sAdId,bShowOnLoad));
    }

    @Override
    public void preLoadVideo(String[] param) {
        String sAdId = getStringArg(param, 1);
        logInfo("preLoadVideo sAdId:"+sAdId);
        loadRewardVideoAd(sAdId,false);

    }

    @Override
    public void showVideo(String[] param) {
        String sAdId = getStringArg(param, 1);
        logInfo("AdChuanShanJia showVideo sAdId:"+sAdId+" this.bVideoIsLoad:" + rewardVideoCached);
        // Reset here, so a verdict from an earlier video cannot grant a reward for this one.
        rewardVerify=false;
        if (!rewardVideoCached) {
            loadRewardVideoAd(sAdId,true);
        } else {
            // A cached flag with no ad object shows nothing; the flag is still cleared below.
            if(mttRewardVideoAd!=null){
                mttRewardVideoAd.showRewardVideoAd(activity);
            }

        }

        // Cleared on both branches, so a cached video is played at most once and the next
        // showVideo loads again unless a close has preloaded one.
        rewardVideoCached = false;
    }

    @Override
    public void hideVideo(String[] param) {

    }
}
