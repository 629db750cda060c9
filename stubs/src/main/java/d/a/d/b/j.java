/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.d.b;

import android.content.Context;
import android.util.Log;

public class j {

    public static void b(Context context, String appId, String appKey) {
        Log.i(j.class.getName(), "b appId:" + appId + " package:" + context.getPackageName());
    }
}
