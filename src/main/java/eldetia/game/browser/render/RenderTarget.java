package eldetia.game.browser.render;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * A view that video frames are drawn into, placed on an AbsoluteLayout.
 */
public interface RenderTarget {

	boolean isReady();

	Bitmap getBitmap();

	void setWidth( int width );

	void setHeight( int height );

	void destroy();

	void setVisibility( int visibility );

	/**
	 * Listeners hear onRenderTargetCreated once the surface can be drawn into.
	 */
	void addListener( RenderTargetListener listener );

	void setAlpha( int alpha );

	Surface getSurface();
}
