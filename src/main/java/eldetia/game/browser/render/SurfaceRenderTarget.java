/*
 * Render target backed by a SurfaceView placed in the given AbsoluteLayout. All view work is
 * posted to the UI thread of the context, which must be an Activity, and the view and holder exist
 * only after the posted constructor step has run. Listeners are told when the surface is created,
 * and callers then draw through getSurface. No frame readback is offered: isReady returns false
 * and getBitmap returns null.
 */
package eldetia.game.browser.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class SurfaceRenderTarget implements SurfaceHolder.Callback,RenderTarget {
	
	SurfaceView surfaceView = null;
	SurfaceHolder holder = null;
	Context context;
	AbsoluteLayout overlayLayout = null;
	private  ArrayList<RenderTargetListener> listeners=new ArrayList<>();
	AbsoluteLayout layout = null;

	public SurfaceRenderTarget( Context tContext ,AbsoluteLayout tLayout)
	{
		context = tContext;
		layout = tLayout;
		
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				surfaceView = new SurfaceView(context);
				surfaceView.setLayoutParams(
					new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 
						ViewGroup.LayoutParams.FILL_PARENT));

				layout.addView(surfaceView);

				holder = surfaceView.getHolder();
				holder.addCallback(SurfaceRenderTarget.this);
			}});
	}


	public final boolean isReady()
	{
		return false;
	}
		
	public final Bitmap getBitmap()
	{
		return null;
	}

	
	public final void setWidth ( int width )
	{
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				// The width is changed on the view's existing params and set again, so the view is
				// laid out anew.
				AbsoluteLayout.LayoutParams params=	(AbsoluteLayout.LayoutParams)surfaceView.getLayoutParams();
				params.width = width;
				surfaceView.setLayoutParams(params);		
			}});
	}
	
	public final void setHeight ( int height )
	{
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				AbsoluteLayout.LayoutParams params=	(AbsoluteLayout.LayoutParams)surfaceView.getLayoutParams();
				params.height = height; 
				surfaceView.setLayoutParams(params);		
			}});
	}
	
	public final void destroy()
	{
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				layout.removeView(surfaceView);
				surfaceView = null;
			}});
	}



	public final void setVisibility( int visibility )
	{
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{
				surfaceView.setVisibility(visibility);
			}});
	}


	public final void addListener( RenderTargetListener listener )
	{
		listeners.add( listener );
	}
	
	
	public final void setAlpha( int alpha )
	{
		((Activity) context).runOnUiThread(new Runnable(){
			public void run()
			{			
				// The int goes to SurfaceHolder.setFormat, so it is read as a PixelFormat
				// constant, not as an alpha level.
				surfaceView.getHolder().setFormat(alpha);
			}});
	}
	
	
	public final Surface getSurface()
	{
		return holder.getSurface();
	}
	
	
	public final void surfaceChanged(
			SurfaceHolder holder, 
			int format, 
			int width, 
			int height) 
	{		
	}
				
	
	public final void surfaceCreated(SurfaceHolder holder) 
	{
		// Listeners are called in the order they were added, on the thread that delivers the
		// holder callback.
		for ( int i = 0; i < listeners.size( ); ++i )
		{
			RenderTargetListener listener = listeners.get( i );
			listener.onRenderTargetCreated( );
		}
	}

	
	public final void surfaceDestroyed(SurfaceHolder holder) 
	{
		
	}

		
}
