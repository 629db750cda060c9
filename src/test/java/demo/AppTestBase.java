package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.mix.TopOnAdSource;
import app.ads.AdEventHub;
import sdk.core.SdkTypeReporter;

/**
 * Drives the app as the game's script does and reads back what reaches the script and the log.
 * The hub, the SDK reporter, TopOn's maps and the Csj stand-in's load time are process-wide, so
 * each test clears them after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A mix command's settings: TopOn, Csj and youlianghui, with one ad id each. */
    public static final String MIX = "|ad_source_1|TopOn|ad_source_2|Csj|ad_source_3|youlianghui"
            + "|ad_id_1|t1|ad_id_2|c1|ad_id_3|y1";

    /**
     * These statics outlive a test in the same process; left set, a later test would see an
     * earlier plugin, banner, held ads or slow Csj load.
     */
    @After
    public void clearProcessState() throws Exception {
        setStatic(AdEventHub.class, "plugin", null);
        setStatic(SdkTypeReporter.class, "plugin", null);
        setStatic(TopOnAdSource.class, "bannerView", null);
        setStatic(TTAdNative.class, "loadMillis", 0L);
        ((Map<?, ?>) getStatic(TopOnAdSource.class, "rewardVideoAds")).clear();
        ((Map<?, ?>) getStatic(TopOnAdSource.class, "interstitialAds")).clear();
    }

    /**
     * Reflection reaches private static fields the tests must read or replace.
     */
    protected static Object getStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static MainActivity start() {
        // setup() runs create, start and resume, so plugins and ad sources are ready when it
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void callAd(String command) {
        AdEventHub.getInstance().getPlugin().callFunc(command);
    }

    protected static void idle() {
        // Runs every task queued on the main looper; tests call it before checking what an ad load
        // led to.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The script lines that reached the engine. */
    protected static List<String> scripts() {
        // Taken from log lines under the ScriptEngine tag, in the order they were written.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScriptEngine"))
            lines.add(item.msg);
        return lines;
    }

    /**
     * Counts matching lines across every tag by substring, so a short part can also match
     * unrelated lines.
     */
    protected static int logCount(String part) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg.contains(part))
                count++;
        return count;
    }

    protected static boolean logged(String part) {
        return logCount(part) > 0;
    }
}
