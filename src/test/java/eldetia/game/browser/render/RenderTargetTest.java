/*
 * Robolectric tests that put each render target into a full-screen AbsoluteLayout on a started
 * MainActivity and fire its surface callbacks by hand. They check that listeners hear of the new
 * surface once, that size and visibility reach the child view, and that destroy removes that view.
 * The texture case also checks the handed-out Surface: it is valid while attached and invalid
 * after destroy, and a resize clears readiness.
 */
package eldetia.game.browser.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.junit.Test;

import demo.AppTestBase;
import demo.MainActivity;

public class RenderTargetTest extends AppTestBase {
    /**
     * Counts listener calls; JUnit builds a fresh test instance for each test method, so each test
     * starts from zero.
     */
    private int created;

    private AbsoluteLayout layoutOn(MainActivity activity) {
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        // The -1 width and height are MATCH_PARENT, placed at offset 0, 0.
        activity.addContentView(layout, new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
        return layout;
    }

    @Test
    public void surfaceTargetTellsItsListenersResizesHidesAndIsRemoved() {
        MainActivity activity = start();
        AbsoluteLayout layout = layoutOn(activity);
        SurfaceRenderTarget target = new SurfaceRenderTarget(activity, layout);
        target.addListener(() -> created++);
        SurfaceView view = (SurfaceView) layout.getChildAt(0);
        // Robolectric never creates the surface itself, so every callback registered on the fake
        // holder is told by hand.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(view.getHolder());
        assertEquals(1, created);

        target.setWidth(320);
        target.setHeight(240);
        target.setVisibility(View.INVISIBLE);
        assertEquals(320, view.getLayoutParams().width);
        assertEquals(240, view.getLayoutParams().height);
        assertEquals(View.INVISIBLE, view.getVisibility());

        target.destroy();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void textureTargetHandsOutItsSurfaceAndFramesAndIsRemoved() {
        MainActivity activity = start();
        AbsoluteLayout layout = layoutOn(activity);
        RenderTarget target = new TextureRenderTarget(activity, layout);
        target.addListener(() -> created++);
        SurfaceTexture texture = new SurfaceTexture(1);
        ((TextureView) layout.getChildAt(0)).setSurfaceTexture(texture);
        ((TextureRenderTarget) target).onSurfaceTextureAvailable(texture, 64, 48);
        assertEquals(1, created);
        Surface surface = target.getSurface();
        assertTrue(surface.isValid());
        assertTrue(target.isReady());

        // A width change counts as a resize, after which the target is expected to report not
        // ready.
        target.setWidth(64);
        assertEquals(64, target.getBitmap().getWidth());
        assertFalse(target.isReady());

        target.destroy();
        assertEquals(0, layout.getChildCount());
        assertFalse(surface.isValid());
    }
}
