package demo;

import android.app.Application;

import app.ads.AdEventHub;
import app.ads.AdSource;
import sdk.core.SdkTypeReporter;

/**
 * Starts the ad mix at application level, so each ad source's SDK is started once per process.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application is set before onApplicationCreate, since a source's init reads it.
        AdSource adPlugin = AdEventHub.getInstance().getPlugin();
        adPlugin.setApplication(this);
        adPlugin.onApplicationCreate();
        SdkTypeReporter.getInstance().getPlugin().setApplication(this);
    }
}
