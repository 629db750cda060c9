/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.f.b;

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
                listener.c(new l("no unit id"));
        });
    }

    public void i(Activity activity) {
        d.a.d.b.a_2 info = new d.a.d.b.a_2(unitId);
        if (!ready) {
            post(() -> listener.f(new l("not loaded: " + unitId), info));
            return;
        }
        ready = false;
        post(() -> {
            listener.d(info);
            listener.a(info);
            listener.e(info);
            listener.h(info);
        });
    }
}
