/*
 * Base for ad back ends: it holds the activity that AdManager hands over, offers an empty attach
 * hook, and leaves showAd to subclasses.
 */
package sdk.ads;

import android.app.Activity;

public abstract class AdProvider {

    protected Activity activity;

    public void onAttach(AdManager adManager) {

    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void showAd(String eventName,String param1,String value1,String p2,String v2);

}
