/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.e.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.a.d.b.l;

public class a_2 {
    private final String unitId;
    private b_2 listener;
    private boolean ready = false;

    public a_2(Context context, String unitId) {
        this.unitId = unitId;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void h(b_2 listener) {
        this.listener = listener;
    }

    public boolean d() {
        return ready;
    }

    public void f() {
        post(() -> {
            ready = !unitId.trim().isEmpty();
            if (ready)
                listener.g();
            else
                listener.e(new l("no unit id"));
        });
    }

    public void i(Activity activity) {
        if (!ready) {
            post(() -> listener.c(new l("not loaded: " + unitId)));
            return;
        }
        ready = false;
        d.a.d.b.a_2 info = new d.a.d.b.a_2(unitId);
        post(() -> {
            listener.f(info);
            listener.d(info);
        });
    }
}
