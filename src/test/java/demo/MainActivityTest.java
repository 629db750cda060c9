/*
 * Tests the launcher's wiring and the SDK plugin's command handling. Recording subclasses are
 * swapped into the static plugin fields of SdkTypeReporter and AdEventHub by reflection before the
 * activity starts, so MainActivity calls them instead of the real plugins. The tests check
 * lifecycle forwarding order, back-press interception, rejection of blank and unknown commands,
 * the script line from reportSdkType, field splitting with empty fields, key lookup in field
 * arrays, and event values passed through AdManager.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.TypedArray;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.mix.AdMixManager;
import app.ads.AdEventHub;
import app.utils.ScreenUtils;
import sdk.ads.AdManager;
import sdk.ads.event.EventAdProvider;
import sdk.core.SdkTypeReporter;
import sdk.core.mix.MixSdkPlugin;

public class MainActivityTest extends AppTestBase {

    /** Records the lifecycle and function calls that reach the SDK plugin. */
    static class RecordingPlugin extends MixSdkPlugin {
        /**
         * Records callbacks in arrival order, so order is checked as well as presence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the fields of the last command passed to onFunction; it stays null if no command
         * got through.
         */
        String[] function;
        boolean intercept;

        @Override public void onFunction(String[] paramsArray) { function = paramsArray; }
        @Override public void onCreate() { calls.add("create"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        @Override public void onActivityResult(int request, int result, Intent data) { calls.add("result"); }
        @Override public void onRequestPermissionsResult(int request, String[] permissions, int[] results) { calls.add("permissions"); }
        @Override public void onLowMemory() { calls.add("lowMemory"); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public boolean isBackPressIntercepted() { return intercept; }
    }

    /** Records the activity lifecycle calls that reach the ad plugin. */
    static class RecordingMix extends AdMixManager {
        final List<String> calls = new ArrayList<>();

        @Override public void onActivityCreate() { calls.add("create"); }
        @Override public void onActivityStart() { calls.add("start"); }
        @Override public void onActivityDestroy() { calls.add("destroy"); }
        @Override public void onRequestPermissionsResult(int request, String[] permissions, int[] results) { calls.add("permissions"); }
    }

    /**
     * The plugin must be installed before start so that MainActivity fetches this instance.
     */
    private static RecordingPlugin installPlugin() throws Exception {
        RecordingPlugin plugin = new RecordingPlugin();
        setStatic(SdkTypeReporter.class, "plugin", plugin);
        return plugin;
    }

    @Test
    public void startOpensTheLayoutWithTheThemeAndStartsEachSource() {
        // These lines come from application-level start-up, which runs before the test method; no
        // activity create has happened yet.
        assertTrue(logged("TopOnAdSource]  init end"));
        assertTrue(logged("init appId:YOUR_CSJ_APP_ID appName:Game"));
        assertTrue(logged("init appId:YOUR_YLH_APP_ID"));
        assertFalse(logged("onActivityOnCreate"));

        MainActivity activity = start();

        // The first child of content is the layout's FrameLayout root, and the theme set in
        // onCreate makes the window fullscreen.
        assertTrue(content(activity).getChildAt(0) instanceof FrameLayout);
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
        assertTrue(theme.getBoolean(0, false));
        assertTrue(logged("CsjAdSource] onActivityOnCreate"));
    }

    @Test
    public void lifecycleReachesTheAdSourceAndTheSdkPlugin() throws Exception {
        RecordingPlugin plugin = installPlugin();
        RecordingMix mix = new RecordingMix();
        setStatic(AdEventHub.class, "plugin", mix);
        // setup runs create, start and resume, giving the first three entries in the expected
        // lists.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onNewIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        activity.onLowMemory();
        controller.pause().stop().restart().resume().pause().stop().destroy();

        // The SDK plugin sees every callback, and the restart adds a second start and resume.
        assertEquals(Arrays.asList("create", "start", "resume", "newIntent", "result", "permissions",
                "lowMemory", "pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy"), plugin.calls);
        // The ad plugin sees only create, start, permissions and destroy, with a second start
        // after the restart.
        assertEquals(Arrays.asList("create", "start", "permissions", "start", "destroy"), mix.calls);
    }

    @Test
    public void backRunsThePluginAndFinishesOnlyWhenNotIntercepted() throws Exception {
        RecordingPlugin plugin = installPlugin();
        MainActivity activity = start();
        // With interception on, the press reaches the plugin but the activity does not finish.
        plugin.intercept = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        plugin.intercept = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, plugin.calls.stream().filter("back"::equals).count());
    }

    @Test
    public void blankAndUnknownCommandsAreLoggedAndRunNothing() throws Exception {
        RecordingPlugin plugin = installPlugin();
        MainActivity activity = start();
        // A blank command and an empty one each log the null message, giving the count of 2. The
        // misspelled showBaner and the unknown logout are logged as missing functions. No ad view
        // is added, onFunction is never called and no ad id is read.
        callAd(" ");
        callAd("showBaner" + MIX);
        plugin.callFunc("");
        plugin.callFunc("logout|x");
        idle();

        assertEquals(2, logCount("callFunc sFuncData is null"));
        assertTrue(logged("AdMixManager]  callFunc bHaveFunc:false funcName:showBaner"));
        assertTrue(logged("RecordingPlugin]  callFunc bHaveFunc:false funcName:logout"));
        assertEquals(null, plugin.function);
        assertEquals(1, content(activity).getChildCount());
        assertFalse(logged("sAdId"));
    }

    @Test
    public void reportSdkTypeSendsTheAppsDetailsToTheScript() {
        start();
        SdkTypeReporter.getInstance().reportSdkType();
        // Values sent once the activity exists; the next test shows the values sent before any
        // activity exists.
        assertEquals(Arrays.asList("setSdkType(\"SdkMix\",\"1\",\"com.qq.e\",\"false\",\"false\")"), scripts());
    }

    @Test
    public void reportSdkTypeSendsDefaultsWithoutAnActivity() {
        SdkTypeReporter.getInstance().reportSdkType();
        assertEquals(Arrays.asList("setSdkType(\"SdkMix\",\"-1\",\"null\",\"false\",\"false\")"), scripts());
    }

    @Test
    public void loginReachesOnFunctionWithEmptyFieldsKept() throws Exception {
        RecordingPlugin plugin = installPlugin();
        start();
        SdkTypeReporter.getInstance().getPlugin().callFunc("login");
        assertEquals(1, plugin.function.length);
        // Empty fields are kept in place as a single space, so "login|a||b|" splits into five
        // fields.
        SdkTypeReporter.getInstance().getPlugin().callFunc("login|a||b|");
        assertArrayEquals(new String[] {"login", "a", " ", "b", " "}, plugin.function);
    }

    @Test
    public void getStrByKeyTakesTheLastMatchAndNoValueFromTheLastSlot() {
        // "a" appears at indexes 0 and 2, and the last match wins, giving "2". "b" is the last
        // field with no slot after it, giving "".
        String[] fields = {"a", "1", "a", "2", "b"};
        assertEquals("2", ScreenUtils.getStrByKey(fields, "a", null));
        assertEquals("", ScreenUtils.getStrByKey(fields, "b", null));
    }

    @Test
    public void showAdReportsTheEventWithItsValues() {
        start();
        // The trailing arguments pair up as key, value and form the logged map.
        AdManager.getInstance().showAd("level_end", "k1", "v1", "k2", "v2");
        assertTrue(logged("onEvent level_end {k1=v1, k2=v2}"));
    }

    @Test
    public void eventValuesUnderTheSameKeyKeepTheSecond() {
        // Under the duplicate key k, the second value 2 replaces the first.
        new EventAdProvider().showAd("level_end", "k", "1", "k", "2");
        assertTrue(logged("onEvent level_end {k=2}"));
    }

    @Test
    public void setUserIdLogsTheId() {
        AdEventHub.getInstance().setUserId("u42");
        assertTrue(logged("AdManager setUserId:u42"));
    }
}
