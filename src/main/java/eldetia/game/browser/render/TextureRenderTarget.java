/*
 * Render target backed by a TextureView whose frames can be copied into a Bitmap. The constructor
 * sizes a reusable ARGB_8888 bitmap to the display and posts creation of the view to the UI
 * thread. Once the texture is available, a Surface is built from it and listeners are notified.
 * From then on, ready marks that a new frame has arrived since the last getBitmap call.
 */
package eldetia.game.browser.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureRenderTarget implements TextureView.SurfaceTextureListener,RenderTarget {
	
	TextureView textureView;
	Surface surface;
	Context context;
	
	AbsoluteLayout layout = null;
	int width;
	int height;
	Bitmap bitmap;
	private  boolean ready;
	private  ArrayList<RenderTargetListener> listeners=new ArrayList<>();

	public TextureRenderTarget( Context tContext ,AbsoluteLayout tLayout)
	{
		context = tContext;
		layout = tLayout;
		ready = false;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The bitmap is allocated at full display size; a 1080x1920 display takes 1080*1920*4
		// bytes, about 8.3 MB.
		bitmap = Bitmap.createBitmap(width, height,Config.ARGB_8888);

		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{	
				textureView = new TextureView(context);	

				layout.addView(textureView);

				textureView.setSurfaceTextureListener(TextureRenderTarget.this);
			}});
	}


	public final boolean isReady()
	{
		return ready;
	}
		
	public final Bitmap getBitmap()
	{
		// ready is cleared before the copy, so only a later onSurfaceTextureUpdated marks the next
		// frame as new; textureView must already exist, which means the posted constructor step
		// has run.
		ready = false;
		textureView.getBitmap(bitmap);
		return bitmap;
	}

	
	public final void setWidth ( int width )
	{
		if( this.width != width )
		{
			// Reallocates with the new width and the current height; an equal width keeps the old
			// bitmap.
			bitmap = Bitmap.createBitmap(width, height,Config.ARGB_8888);
			this.width = width;			
		}
	}
	
	public final void setHeight ( int height )
	{
		if( this.height != height )
		{
			bitmap = Bitmap.createBitmap(width, height,Config.ARGB_8888);
			this.height = height;
		}
	}
	
	public final void destroy()
	{
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				layout.removeView(textureView);
				textureView = null;
				bitmap = null;
				surface = null;
			}});
	}



	/**
	 * This target ignores requests to change visibility and alpha.
	 */
	public final void setVisibility( int visibility )
	{
	
	}


	public final void addListener( RenderTargetListener listener )
	{
		listeners.add( listener );
	}
	
	
	public final void setAlpha( int alpha )
	{
	
	}
	
	
	public final Surface getSurface()
	{
		return surface;
	}
	
	
	@Override
	public final void onSurfaceTextureAvailable(
			SurfaceTexture surfaceTexture, int width, int height) 
	{
		// The Surface wraps the texture; getSurface returns null until this runs.
		surface = new Surface(surfaceTexture);
		ready = true;
		for ( int i = 0; i < listeners.size( ); ++i )
		{
			RenderTargetListener listener = listeners.get( i );
			listener.onRenderTargetCreated( );
		}
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) 
	{
		// Called when the view is torn down; the Surface made from the texture is released here,
		// and returning true lets TextureView release the SurfaceTexture.
		surface.release();
		return true;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(
			SurfaceTexture surfaceTexture, 
			int width, 
			int height) 
	{
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) 
	{
		// Each frame drawn into the texture sets ready again, and getBitmap clears it.
		ready = true;
	}
}
