/*
 * Singleton entry point that forwards ad requests to an AdProvider. init creates an
 * EventAdProvider, gives it the activity and attaches it. showAd then passes its five arguments
 * straight through, so init must run first, because the provider field is set only there. The
 * tracking and reporting methods have empty bodies.
 */
package sdk.ads;

import android.app.Activity;
import android.util.Log;

import sdk.ads.event.EventAdProvider;

public class AdManager {


    private static AdManager instance;

    /**
     * The field is static, so a second init replaces the provider for every caller.
     */
    private static AdProvider adProvider;

    private static String TAG = "LogManager";

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {

        Log.i(TAG, "AdManager init");

        adProvider = new EventAdProvider();

        adProvider.setActivity(activity);
        adProvider.onAttach(this);
    }


    public void showAd(String eventName,String param1,String value1,String p2,String v2) {

        adProvider.showAd(  eventName,  param1,  value1,  p2,  v2);

    }



    public void trackEvent(String eventName) {

    }


    public void reportExtended(String actionName, String githubId, String realName, int index, String lastAction, String optionalAction, boolean isTrue, int recommendNum) {

    }

    public void reportResult(String actionName, String githubId, String realName, int index, boolean isTrue, String enumTags) {

    }

    public void reportError(String error) {

    }

}
