/*
 * Robolectric tests that drive the ad mix with the same pipe-separated commands the game script
 * sends, such as a verb followed by ad_source_N and ad_id_N pairs. They check the views added
 * under the content frame, the log lines and the script lines. They cover banner placement and
 * removal, preload and show for each source, keeping a pending show alive, failover order between
 * sources with its wrap-around and stop, and reward reporting. Static state shared between tests
 * is reset by the base class after each test.
 */
package app.ad.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import app.ads.AdEventHub;
import demo.AppTestBase;
import demo.MainActivity;

public class AdMixTest extends AppTestBase {

    /**
     * Views added through addContentView are appended, so the newest ad view is the last child of
     * the content frame.
     */
    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void showBannerPutsTheCurrentSourcesBannerAtTheBottomAndHideBannerRemovesIt() {
        MainActivity activity = start();
        callAd("showBanner" + MIX + "|slideTime|5|refreshTime|30");
        idle();
        View banner = lastChild(content(activity));
        assertTrue(banner instanceof d.a.a.b.b_2);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, ((ViewGroup) banner).getChildCount());

        callAd("hideBanner" + MIX);
        // Only the activity's own layout root should remain after the hide.
        assertEquals(1, content(activity).getChildCount());

        callAd("showBanner" + MIX);
        idle();
        // A bare hideBanner with no settings must still remove the banner.
        callAd("hideBanner");
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void interstitialIsPreloadedThenShown() {
        start();
        callAd("preLoadInterstitialAd" + MIX);
        idle();
        assertTrue(logged("onInterstitialAdLoaded"));
        assertFalse(logged("onInterstitialAdShow"));

        callAd("showInterstitialAd" + MIX);
        idle();
        assertTrue(logged("onInterstitialAdShow"));
        assertTrue(logged("onInterstitialAdClose"));
    }

    @Test
    public void aFailedTopOnInterstitialShowPopsNoLaterReloadUp() {
        MainActivity activity = start();
        callAd("preLoadInterstitialAd|ad_source_1|Csj|ad_id_1|c1");
        // This second TopOn instance shares TopOn's static ad maps with the mix, so its preload
        // and show act on the same ads.
        TopOnAdSource topOn = new TopOnAdSource();
        topOn.setActivity(activity);
        topOn.preLoadIntersitialAd(new String[] {"", "t1"});
        idle();
        // A show with an empty id fails. The later show with t1 must display exactly once, so the
        // failed request must leave no pending show that pops up again.
        topOn.showInterstitialAd(new String[] {"", ""});
        idle();
        assertTrue(logged("onInterstitialAdLoadFail"));

        topOn.showInterstitialAd(new String[] {"", "t1"});
        idle();
        assertEquals(1, logCount("onInterstitialAdShow"));
    }

    @Test
    public void openAdReadsItsFieldsShowsFullScreenAndHides() {
        MainActivity activity = start();
        // The id field holds #-separated values; the fifth and sixth parts must reach the log as
        // ex1 and ex2.
        String openAd = "|ad_source_1|TopOn|ad_id_1|t1#app1#code1#csj#x1#x2";
        callAd("preLoadOpenAd" + openAd);
        callAd("showOpenAd" + openAd);
        assertTrue(logged("showOpenAd ex1:x1"));
        assertTrue(logged("showOpenAd ex2:x2"));
        idle();
        ViewGroup container = (ViewGroup) lastChild(content(activity));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(1, container.getChildCount());

        callAd("hideOpenAd" + openAd);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void csjOpenAdThatTimesOutIsReportedAndTheNextShowLoadsAgain() throws Exception {
        MainActivity activity = start();
        String openAd = "|ad_source_1|Csj|ad_id_1|c1";
        // A 5000 ms load outlasts the 3-second idle below, so the open ad times out and the mix
        // logs a switch for type 4.
        setStatic(TTAdNative.class, "loadMillis", 5000L);
        callAd("showOpenAd" + openAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("switch to NextSource:Csj iAdType:4"));

        // With instant loads, the next show must still fill the same container and leave it
        // visible after the earlier timeout.
        setStatic(TTAdNative.class, "loadMillis", 0L);
        callAd("showOpenAd" + openAd);
        idle();
        ViewGroup container = (ViewGroup) lastChild(content(activity));
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void videoPlayReachesTheScript() {
        start();
        callAd("showVideo" + MIX);
        idle();
        // Start, reward and result must reach the script in this order, with the result quoted.
        assertEquals(Arrays.asList("onVideoStart()", "onRewarded()", "onVideoResult(\"true\")"), scripts());
    }

    @Test
    public void aPreloadOfAnotherTopOnVideoKeepsTheWaitingShow() {
        start();
        callAd("showVideo|ad_source_1|TopOn|ad_id_1|t1");
        // The preload of a different TopOn id must not cancel the show still waiting on t1.
        callAd("preLoadVideo|ad_source_1|TopOn|ad_id_1|t2");
        idle();
        assertEquals(Arrays.asList("onVideoStart()", "onRewarded()", "onVideoResult(\"true\")"), scripts());
    }

    @Test
    public void failureMovesToTheNextSourceAndCloseGoesBackToTheFirst() {
        start();
        callAd("preLoadVideo" + MIX);
        idle();
        // A video failure from the first source moves the preload to Csj with its own id c1. A
        // close then resets the mix so the next show starts at TopOn again.
        AdEventHub.getInstance().reportAdFailed(2, "TopOn");
        idle();
        assertTrue(logged("CsjAdSource preLoadVideo sAdId:c1"));

        AdEventHub.getInstance().reportAdClosed(2);
        callAd("showVideo" + MIX);
        assertTrue(logged("TopOnAdSource showVideo sAdId:t1"));
    }

    @Test
    public void sourceListEndsAtTheFirstBlankSourceAndIdsFollowItsPosition() {
        start();
        // The blank ad_source_2 ends the list at Csj, and ad_id_1 pairs with source 1 by position,
        // so ad_id_3 is never read.
        callAd("showVideo|ad_source_1|Csj|ad_source_2||ad_source_3|TopOn|ad_id_1|c1|ad_id_3|t1");
        assertTrue(logged("adSourceList:[Csj]"));
        assertTrue(logged("CsjAdSource showVideo sAdId:c1"));
    }

    @Test
    public void failoverWrapsIgnoresOtherSourcesAndStopsAfterOneRoundOfSources() {
        start();
        // Both ids are empty, so every load fails. The mix logs three switches, including the wrap
        // back to TopOn, and then stops.
        callAd("preLoadVideo|ad_source_1|TopOn|ad_source_2|Csj|ad_id_1||ad_id_2|");
        idle();
        assertEquals(3, logCount("switch to NextSource:"));
        assertTrue(logged("switch to NextSource:TopOn"));

        // A failure from a source outside the list while Csj is current is logged and ignored.
        AdEventHub.getInstance().reportAdFailed(2, "youlianghui");
        assertTrue(logged("onNoAd enter return NoAdSource:youlianghui sCurAdSource:Csj"));
    }

    @Test
    public void bannerIsRetriedOnTheNextSourceOnlyWhileStillWanted() {
        MainActivity activity = start();
        // TopOn has no id, so the banner falls through to Csj, which renders it.
        String banner = "|ad_source_1|TopOn|ad_source_2|Csj|ad_id_1||ad_id_2|c1";
        callAd("showBanner" + banner);
        idle();
        assertTrue(logged("ExpressAdInteractionListener onRenderSuccess"));
        callAd("hideBanner" + banner);
        assertEquals(1, content(activity).getChildCount());

        callAd("showBanner" + banner);
        // Hiding before the failover runs still logs the switch, but Csj must not build a banner
        // that is no longer wanted.
        callAd("hideBanner" + banner);
        idle();
        assertEquals(2, logCount("switch to NextSource:Csj"));
        assertEquals(1, logCount("CsjAdSource] initBanner"));
    }

    /**
     * Shared by the three per-source tests below: a preload sends nothing to the script, and a
     * show plays the loaded ad, proved by a source-specific log, before the last script line is
     * checked.
     */
    private void preloadThenShowPlaysTheLoadedVideo(String source, String loadedLog, String lastScript) {
        start();
        String video = "|ad_source_1|" + source + "|ad_id_1|v1";
        callAd("preLoadVideo" + video);
        idle();
        assertTrue(scripts().isEmpty());

        callAd("showVideo" + video);
        assertTrue(logged(loadedLog));
        idle();
        assertEquals(lastScript, scripts().get(scripts().size() - 1));
    }

    @Test
    public void topOnPreloadWaitsAndShowPlaysTheLoadedVideo() {
        preloadThenShowPlaysTheLoadedVideo("TopOn", "innerShowVideo show", "onVideoResult(\"true\")");
    }

    @Test
    public void csjPreloadWaitsAndShowPlaysTheLoadedVideo() {
        // Csj finishes a rewarded play with onRewardGranted rather than onVideoResult.
        preloadThenShowPlaysTheLoadedVideo("Csj", "this.bVideoIsLoad:true", "onRewardGranted()");
    }

    @Test
    public void youlianghuiPreloadWaitsAndShowPlaysTheLoadedVideo() {
        preloadThenShowPlaysTheLoadedVideo("youlianghui", "loaded:true bIsPreLoad:false", "onVideoResult(\"true\")");
    }

    @Test
    public void csjGrantsTheRewardOnlyWhenVerified() {
        MainActivity activity = start();
        callAd("preLoadVideo|ad_source_1|Csj|ad_id_1|c1");
        CsjAdSource csj = new CsjAdSource();
        csj.setActivity(activity);
        csj.onActivityCreate();
        // The Csj play listener is built directly so that reward verification can be fed by hand.
        // An unverified reward must grant nothing, and a verified one must grant.
        RewardVideoInteractionListener play = new RewardVideoInteractionListener(new RewardVideoLoadListener(csj, "c1", false));
        play.onRewardVerify(false, 1, "", 0, "");
        play.onAdClose();
        assertFalse(scripts().contains("onRewardGranted()"));

        play.onRewardVerify(true, 1, "", 0, "");
        play.onAdClose();
        assertTrue(scripts().contains("onRewardGranted()"));
    }
}
