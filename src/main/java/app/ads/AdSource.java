/*
 * Defines the contract for ad sources: lifecycle hooks, preload, show and hide commands for
 * banner, interstitial, splash and rewarded video, and helpers that read command arguments and log
 * through ScreenUtils. Commands arrive as one bar-separated string in callFunc, which splits it
 * into an array; dispatchFunc routes the array by its first element. Each command method receives
 * the whole array, so its own arguments start at index 1. The application and activity fields are
 * filled only by setApplication and setActivity.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import app.utils.ScreenUtils;

public abstract class AdSource {
    /**
     * The default does nothing; AdEventHub calls it once on the plugin it creates.
     */
    public void attach(AdEventHub hub){
    }

    protected Application application;
    protected Activity activity;

    public abstract void onApplicationCreate();

    public abstract void onActivityCreate();

    public void onActivityStart(){

    }

    public void onActivityDestroy(){

    }

    public void onApplicationDestroy(){

    }

    /**
     * AdEventHub forwards failure reports here; the type is 1 banner, 2 video, 3 interstitial or 4
     * splash, as the reporting sources use it, and the default ignores them.
     */
    public void onAdFailed(int type,String msg){

    }

    public void onAdClosed(int type){

    }

    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,
                                           @NonNull int[] grantResults){

    }

    public abstract void showBanner(String[] param);

    public abstract void hideBanner(String[] param);

    public abstract void preLoadIntersitialAd(String[] param);

    public abstract void showInterstitialAd(String[] param);

    public abstract void preLoadOpenAd(String[] param);

    public abstract void showOpenAd(String[] param);

    public abstract void hideOpenAd(String[] param);

    public abstract void preLoadVideo(String[] param);

    public abstract void showVideo(String[] param);

    public abstract void hideVideo(String[] param);

    /**
     * The default ignores this command.
     */
    public void setAdType(String[] param){

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplication(Application app) {
        application = app;
    }

    public void logMessage(String sMessage) {
        ScreenUtils.logError(sMessage,this);
    }

    protected Activity getActivity() {
        return this.activity;
    }

    /**
     * Index 0 of the array is the command name, so argument positions start at 1.
     */
    protected int getIntArg(String[] astrParams, int iIndex) {
        return ScreenUtils.getInt(astrParams, iIndex,this);
    }

    protected String getStringArg(String[] astrParams, int iIndex) {
        return ScreenUtils.getStr(astrParams, iIndex,this);
    }

    protected String getStringArgOr(String[] astrParams, String sKey) {
        return ScreenUtils.getStrByKey(astrParams, sKey,this);
    }

    private void dispatchFunc(String[] astrParams) {
        boolean bHaveFunc = true;
        // Trimming removes the space that callFunc appends when the name is the only field; names
        // are matched case-sensitively.
        String funcName=astrParams[0].trim();
        switch (funcName){
            case "showBanner":
                showBanner(astrParams);
                break;
            case "hideBanner":
                hideBanner(astrParams);
                break;
            case "preLoadInterstitialAd":
                preLoadIntersitialAd(astrParams);
                break;
            case "showInterstitialAd":
                showInterstitialAd(astrParams);
                break;
            case "setAdType":
                setAdType(astrParams);
                break;
            case "preLoadOpenAd":
                preLoadOpenAd(astrParams);
                break;
            case "showOpenAd":
                showOpenAd(astrParams);
                break;
            case "hideOpenAd":
                hideOpenAd(astrParams);
                break;
            case "preLoadVideo":
                preLoadVideo(astrParams);
                break;
            case "showVideo":
                showVideo(astrParams);
                break;
            case "hideVideo":
                hideVideo(astrParams);
                break;
            // An unknown name is only logged and no method is called.
            default:
                bHaveFunc = false;
                break;
        }

        if (!bHaveFunc) {
            logMessage(" callFunc bHaveFunc:" + bHaveFunc + " funcName:" + astrParams[0]);
        }
    }

    public void callFunc(String sFuncData) {
        // A null string, an empty string or one made only of whitespace is rejected before
        // splitting.
        boolean bIsValidData = sFuncData != null
                && !sFuncData.trim().equals("");
        if (!bIsValidData) {
            logMessage(" callFunc sFuncData is null" + " sFuncData:" + sFuncData);
            return;
        }
        // Example: "showBanner|id||30" becomes "showBanner|id| |30 " and splits to
        // ["showBanner","id"," ","30 "]. Filling "||" keeps empty fields in their positions. The
        // trailing space stops split from dropping a trailing empty field; dispatchFunc trims it off
        // a bare name. Runs of three or more bars still leave one empty field, because matches do
        // not overlap.
        String[] astrParams = (sFuncData.replaceAll("[|][|]", "| |") + " ").split("[|]");
        if (astrParams.length <= 0) {
            logMessage(" callFunc sFuncData is empty" + " sFuncData:" + sFuncData);
            return;
        }
        dispatchFunc(astrParams);
    }

    public void logInfo(String sMsg) {
        ScreenUtils.logInfo(sMsg, this);
    }

}
