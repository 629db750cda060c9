/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.g.b;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import d.a.d.b.h;
import d.a.d.b.l;

public class a_2 {
    static final long SHOW_MILLIS = 5000;

    public a_2(Context context, ViewGroup container, String unitId, h requestInfo, b_2 listener) {
        this(context, container, unitId, listener);
        Log.i(a_2.class.getName(), "a_2 " + requestInfo);
    }

    /** Loads at once and shows in the container; the shown ad ends after SHOW_MILLIS. */
    public a_2(Context context, ViewGroup container, String unitId, b_2 listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.b(new l("no unit id"));
                return;
            }
            listener.onAdLoaded();
            View content = new View(context);
            content.setBackgroundColor(Color.rgb(0x00, 0x83, 0x8f));
            container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            d.a.d.b.a_2 info = new d.a.d.b.a_2(unitId);
            listener.c(info);
            handler.postDelayed(() -> listener.d(info), SHOW_MILLIS);
        });
    }
}
