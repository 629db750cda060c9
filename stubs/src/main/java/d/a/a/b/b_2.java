/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.a.b;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    private String unitId = "";
    private a_2 listener;

    public b_2(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void l() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.g(new d.a.d.b.l("no unit id"));
                return;
            }
            View content = new View(getContext());
            content.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
            removeAllViews();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
            listener.f();
            listener.b(new d.a.d.b.a_2(unitId));
        });
    }
}
