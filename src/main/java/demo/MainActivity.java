/*
 * Launcher activity that hands itself to the ad plugin held by AdEventHub and the SDK plugin held
 * by SdkTypeReporter, then forwards its lifecycle. The SDK plugin receives every callback. The ad
 * plugin receives only create, start, destroy and permission results. Both plugins are looked up
 * on each call rather than cached, so a plugin swapped into the hubs before the activity starts is
 * the one that gets called.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ads.AdEventHub;
import app.ads.AdSource;
import app.utils.ResIds;
import sdk.ads.AdManager;
import sdk.core.BaseSdkPlugin;
import sdk.core.SdkTypeReporter;

/**
 * The launcher. It hands itself to the ad mix, the SDK plugin and AdManager, and passes its
 * lifecycle on to them.
 */
public class MainActivity extends Activity {

    private AdSource adPlugin() {
        return AdEventHub.getInstance().getPlugin();
    }

    private BaseSdkPlugin sdkPlugin() {
        return SdkTypeReporter.getInstance().getPlugin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the window and layout
        // use it.
        setTheme(ResIds.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(ResIds.getLayoutId());
        // Both plugins get the activity before their create hooks run, since ad sources build
        // views with it.
        adPlugin().setActivity(this);
        sdkPlugin().setActivity(this);
        adPlugin().onActivityCreate();
        sdkPlugin().onCreate();
        // AdManager is initialised last, after both plugins have seen onCreate.
        AdManager.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adPlugin().onActivityStart();
        sdkPlugin().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkPlugin().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkPlugin().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkPlugin().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkPlugin().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adPlugin().onActivityDestroy();
        sdkPlugin().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkPlugin().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkPlugin().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adPlugin().onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkPlugin().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        sdkPlugin().onLowMemory();
    }

    @Override
    public void onBackPressed() {
        sdkPlugin().onBackPressed();
        // The plugin always sees the back press first, and the activity finishes only when the
        // plugin does not intercept it.
        if (!sdkPlugin().isBackPressIntercepted())
            super.onBackPressed();
    }
}
